#!/usr/bin/env bash
# Builds the app and runs all its tests: installs Debian's aapt and framework resources where missing, then Maven.
# Extra arguments go to Maven, e.g. bash tools/test.sh -Dtest=StartApp
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B test "$@"
