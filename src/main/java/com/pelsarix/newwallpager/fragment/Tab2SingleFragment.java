/*
 * Shows one image category from a bundled JSON asset as a two-column staggered grid. initView
 * takes the asset name from the fragment arguments, starts a background parse into imgList and
 * sets up the adapter. The handler then passes the parsed list to the adapter and hides the
 * loading view. Tapping an image opens its detail screen.
 */
package com.pelsarix.newwallpager.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.adapter.StaggeredImgAdapter;
import com.pelsarix.newwallpager.common.BasePageFragment;
import com.pelsarix.newwallpager.entity.ImgBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Tab2SingleFragment extends BasePageFragment {
    @BindView(R.id.list)
    RecyclerView list;
    private StaggeredImgAdapter adapter;
    private String jsonName = "";
    private ArrayList<ImgBean> imgList = new ArrayList<>();
    /**
     * The callback hands the adapter the whole list at once; returning false lets Handler's own
     * empty handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.setList(imgList);
            hideLoading();
            return false;
        }
    });

    /**
     * Reads jsonName plus ".json" from assets; each object in its "data" array must have the
     * strings id, url and url_thumb. On a parse error, images added before it stay in the list.
     */
    private void loadImages() {
        try {
            InputStream mInputStream = App.getContext().getAssets().open(jsonName + ".json");
            byte[] buffer = new byte[mInputStream.available()];
            mInputStream.read(buffer);
            mInputStream.close();
            String jsonStr = new String(buffer, Charset.forName("UTF-8"));
            //解析Tab2Bean数据
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(jsonStr, JsonObject.class);
            for (JsonElement item : jsonObject.getAsJsonArray("data")) {
                JsonObject jsonObj = item.getAsJsonObject();
                String id = jsonObj.get("id").getAsString();
                String img = jsonObj.get("url").getAsString();
                String url_thumb = jsonObj.get("url_thumb").getAsString();
                ImgBean imgBean = new ImgBean(id, img, url_thumb);
                imgList.add(imgBean);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Sent after an error too, so the loading closes and the grid shows what parsed.
        handler.sendEmptyMessage(1);
    }

    private void startLoading() {
        showLoading("");
        new Thread(this::loadImages).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2_single;
    }

    @Override
    protected void initView() {
        // requireArguments throws if the fragment has no arguments; a missing "jsonName" key gives
        // null, and the asset name then becomes "null.json".
        jsonName = requireArguments().getString("jsonName");
        startLoading();
        // Created after the load has started; the parsed list reaches it only through the handler
        // message, not directly from the thread.
        adapter = new StaggeredImgAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, i) -> {
            // The clicked item is read back from the adapter by its position.
            ImgBean imgBean = adapter.getItem(i);
            ImgDetailActivity.start(getActivity(), imgBean);
        });
        // Two vertical columns whose items keep their own heights.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
    }
}
