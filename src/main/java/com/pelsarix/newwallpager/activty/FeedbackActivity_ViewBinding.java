package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.djkqor.pager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {


    public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View view) {
        activity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        activity.etContent = c.c(view, R.id.etContent, "field 'etContent'", EditText.class);
        // btnSubmit gets no field, only a forwarded click. onViewClick must stay public for this
        // call.
        View view2 = c.b(view, R.id.btnSubmit, "method 'onViewClick'");
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                activity.onViewClick(view);
            }
        });
    }


}
