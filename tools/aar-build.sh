#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Args: <target dir> <framework-res.apk> <app R package> <android src dir>
# Explodes the AARs copied to target/aar/{main,test}, unzips classes.jar + libs/*.jar into target/classes (main) or
# target/test-classes (test), runs aapt once (app res + every AAR res) -> app R.java + resources.ap_, writes library R stubs.
set -euo pipefail
T=$1; FW=$2; PKG=$3; M=$4      # M holds AndroidManifest.xml, res/, assets/
X=$T/aar/exploded; GEN=$T/generated-sources/r; AP=$T/resources.ap_
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$X" "$T/classes" "$T/test-classes" "$GEN"
fix_res() {  # AAR res/ is written for aapt2; make it palatable to aapt v1
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # aapt2 <id> shorthand
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*>)}{my $t=$1; $t=~s/\s+format="[^"]*"// if $t=~/name="android:/; $t}ge;  # no re-typing android: attrs'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0r perl -pi -e 's{"\@id/}{"\@+id/}g'  # forward id refs
}
RES=(); PKGS=();
 ASSETS=(); [ -d "$M/assets" ] && ASSETS=(-A "$M/assets")
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then     # explode once
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
        rm -f "$dest/module-info.class" "$dest/META-INF/MANIFEST.MF"   # else surefire may see target/classes as a module
      done
      fix_res "$d/res"; touch "$d/.done"
    fi
    [ $scope = main ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
    [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  done
done
STAMP=$T/aar/.aapt-stamp; APPR=$GEN/${PKG//.//}/R.java      # aapt only when an input changed
if [ -f "$STAMP" ] && [ -f "$AP" ] && [ -f "$APPR" ] && [ -z "$(find "$M/res" "$M/AndroidManifest.xml" "$M/assets" "$T/aar/main" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$M/AndroidManifest.xml" -S "$M/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$AP"
{ set +x; } 2>/dev/null
# Library R classes: rather than aapt --extra-packages (a full 3 MB R.java per package), each library package gets
# R.<type> subclasses of the app's R.<type>; the JVM resolves getstatic lib/R$attr.x through the superclass.
sed -i -E 's/^    public static final class ([a-z_]+) \{/    public static class \1 {/' "$APPR"
KINDS=$(sed -n -E 's/^    public static class ([a-z_]+) \{.*/\1/p' "$APPR")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $PKG.R.$k {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
echo "aapt: $(( ${#RES[@]} / 2 )) AAR res dirs, R stubs for ${#PKGS[@]} library packages"
touch "$STAMP"
