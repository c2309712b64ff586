/*
 * Loads image categories from bundled JSON assets on a background thread and shows them as a
 * single-column list, one entry per category. loadTabData reads one file per id, builds a Tab2Bean
 * for each category and then signals the handler. The handler's callback creates the adapter and
 * its click handling and hides the loading view. Tapping an image stores it and runs the ad step,
 * and onAdClosed then opens that image's detail screen; the "more" action opens the full list for
 * one category.
 */
package com.pelsarix.newwallpager.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.common.BasePageFragment;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.activty.ImgListActivity;
import com.pelsarix.newwallpager.adapter.RvAdapter;
import com.pelsarix.newwallpager.decoration.GridSpacingDecoration;
import com.pelsarix.newwallpager.util.ImageListener;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class Tab2Fragment extends BasePageFragment  {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private List<Tab2Bean> imgList=new ArrayList<>();
    private RvAdapter adapter;
    /**
     * Categories in tabTitle order; written by the loading thread and read by the adapter only
     * after the handler message.
     */
    private List<Tab2Bean> tabs = new ArrayList<Tab2Bean>();
    /**
     * Image waiting for the ad step to finish; cleared once onAdClosed has dealt with it.
     */
    private ImgBean selectedImg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        topbar.setTitle("静态壁纸");
        startLoading();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted so the detail screen starts from the top bar's message queue after the ad
        // callback returns. Clearing selectedImg stops a later ad close from reopening the same
        // image.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedImg != null) {
                    ImgDetailActivity.start(getActivity(), selectedImg);
                }
                selectedImg = null;
            }
        });
    }

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * the fragment; the list setup runs there on the single message loadTabData sends.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter = new RvAdapter(getActivity(), tabs);
            list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            list.addItemDecoration(new GridSpacingDecoration(1, 16, 16));
            list.setAdapter(adapter);
            adapter.setListener(new ImageListener() {
                @Override
                public void onMoreClick(int position) {
                    ImgListActivity.start(getActivity(),tabs.get(position));
                }

                @Override
                public void onImageClick(ImgBean imgBean) {
                    selectedImg = imgBean;
                    showAdThenOpen();
                }
            });
            hideLoading();
            // Returning false also lets Handler.handleMessage run, which does nothing for this
            // handler.
            return false;
        }
    });

    public Tab2Fragment() {
    }

    private void loadTabData() {
        try {
            // tabTitle and tabId are parallel: entry i of each describes one category, so the two
            // arrays need the same length and order.
            String[] tabTitle = {"美女模特", "风景大片", "动漫卡通", "萌宠动物", "汽车天下", "爱情美图", "小清新", "4k专区", "明星时尚", "游戏壁纸", "炫酷时尚", "月历壁纸", "影视剧照", "节日美图", "军事天地", "劲爆体育", "BABY秀", "文字控"};
            String[] tabId = {"6", "9", "26", "14", "12", "30", "15", "36", "11", "5", "10", "29", "7", "13", "22", "16", "18", "35"};
            //解析Tab数据
            for(int i=0;i<tabId.length;i++){
                String typeId = tabId[i];
                List<ImgBean> imgList=new ArrayList<>();
                // Example: i = 0 reads the asset "6.json" and gives it the title tabTitle[0]. Each
                // file must hold a "data" array whose objects have the strings id, url and
                // url_thumb.
                InputStream mInputStream = App.getContext().getAssets().open(typeId + ".json");
                // The whole asset is read into one buffer sized by available().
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
                Tab2Bean tab2Bean = new Tab2Bean();
                tab2Bean.title = tabTitle[i];
                tab2Bean.imgList = imgList;
                tabs.add(tab2Bean);
            }
            // Sent only after every category has parsed; any exception ends the loop before this
            // line, so no message is sent and the list is not built.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    private void startLoading() {
        showLoading("");
        // Parsing runs off the main thread; the result comes back through the handler.
        new Thread(this::loadTabData).start();
    }
}
