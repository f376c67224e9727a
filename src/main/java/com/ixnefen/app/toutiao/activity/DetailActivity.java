/*
 * Loads one article by the id extra, using the getContent method through ApiClient, and fills the
 * title and content views from the JSON response. A failure is only logged, which leaves both
 * views empty.
 */
package com.ixnefen.app.toutiao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.common.Constants;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Shows the article whose id it is started with.
 */
public class DetailActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        final TextView title = (TextView) findViewById(R.id.title);
        final TextView content = (TextView) findViewById(R.id.content);
        ApiClient.get().addParams("method", Constants.RequestMethod.getContent)
                .addParams("id", getIntent().getStringExtra("id")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.w("文章加载失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject article = JSON.parseObject(response);
                // getString returns null for a missing key, and setText(null) shows empty text
                // rather than failing.
                title.setText(article.getString("title"));
                content.setText(article.getString("content"));
            }
        });
    }
}
