/*
 * Asks the player to rate the game in one of three ways, chosen by the EvaluateScoreBean's
 * evaluate type. Type 1 runs the Google Play in-app review flow, type 2 opens
 * ModoReactEvaluationActivity with the bean and token, and any other type starts this activity
 * with the bean. This activity takes its text, button color and button label from the bean. The
 * score button opens the store listing through rateNow and finishes, and the close icon just
 * finishes.
 */
package com.lorriria.game.module_main.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.activity.ModoReactEvaluationActivity;

public class ScoreActivity extends BaseActivity implements View.OnClickListener{


    ImageView close;


    Button scoreBtn;


    private ImageView ivPic;
    private TextView tvContent;
    /**
     * Any exception thrown while starting a flow is only printed, so the caller sees no failure;
     * the token is used only by type 2.
     */
    public static void open(Context context, EvaluateScoreBean data,String token){
        try{
            if(data.getEvaluateType()==1){
                // Type 1 needs context to be an Activity, because launchReviewFlow receives
                // context cast to Activity.
                ReviewManager manager = ReviewManagerFactory.create(context);
                com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
                // Works in two async steps: requestReviewFlow fetches a ReviewInfo, and only on
                // success is the flow launched with it; an error from either step is shown as a
                // toast of the exception text.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow((Activity)context, reviewInfo);
                        flow.addOnCompleteListener(taskReview -> {
                            // The Play review API reports success once the flow ends, not whether
                            // the player actually left a rating, so this toast appears either way.
                            if (taskReview.isSuccessful()) {
                                ToastUtil.showMsg(context, context.getResources().getString(R.string.score_success));

                            } else if (taskReview.getException() != null) {
                                // There was some problem, show it.
                                ToastUtil.showMsg(context,taskReview.getException().toString());
                            }
                        });
                    } else if (task.getException() != null) {
                        // There was some problem, show it.
                        ToastUtil.showMsg(context,task.getException().toString());

                    }
                });
            }else if(data.getEvaluateType()==2){
                ModoReactEvaluationActivity.open(context, data,token);

            }else {


                // Any other type opens the native dialog, which shows data's copy and button.
                Intent intent = new Intent(context         , ScoreActivity.class);
                // The bean goes in as a Serializable extra, and initView reads it back with
                // getSerializableExtra.
                intent.putExtra("data", data);
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    protected int layoutId() {
        return R.layout.activity_score_define;
    }

    EvaluateScoreBean evaluateBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        evaluateBean=(EvaluateScoreBean) getIntent().getSerializableExtra("data");

        close=findViewById(R.id.modo_right_iv);
        scoreBtn=findViewById(R.id.modo_score_btn);
        ivPic=findViewById(R.id.iv_pic);
        tvContent=findViewById(R.id.tv_content);
        close.setOnClickListener(this);
        scoreBtn.setOnClickListener(this);
        if(evaluateBean!=null){
            // Puts a newline after each copy line, so [A, B] gives A\nB\n; a null or empty list
            // keeps the layout's text.
            if(evaluateBean.getCopywriting()!=null&&evaluateBean.getCopywriting().size()>0){
                String contentStr="";
                for(int i=0;i<evaluateBean.getCopywriting().size();i++){
                    contentStr+=evaluateBean.getCopywriting().get(i)+"\n";

                }
                tvContent.setText(contentStr);
            }


            if(!TextUtils.isEmpty(evaluateBean.getImgUrl())){

            }

            // Only non-empty config values override the layout; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            if(evaluateBean.getBtnConfig()!=null){
                if(!TextUtils.isEmpty(evaluateBean.getBtnConfig().getBtnColor())){

                    int color = Color.parseColor(evaluateBean.getBtnConfig().getBtnColor());
                    makeRoundButton(color);
                }

                if(!TextUtils.isEmpty(evaluateBean.getBtnConfig().getBtnText())){

                    scoreBtn.setText(evaluateBean.getBtnConfig().getBtnText());
                }
            }

        }



    }

    /**
     * Replaces the button's background, and with it the default style, with a filled rounded
     * rectangle of the given color with radius 20 on all four corners; the radius is in pixels,
     * not dp.
     */
    private void makeRoundButton(int color){
        float r = 20;
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};//表示4个角上，每个角的x轴和y轴上的半径。
        RectF inset = new RectF(0,0,0,0);//表示圆角矩形的padding值。
        float[] innerR = new float[]{r, r, r, r , r, r, r, r};//内矩形的外圆角半径。
        RoundRectShape roundRectShape = new RoundRectShape(outerR,inset,innerR);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
// 设置填充色。
        drawable.getPaint().setColor(color);
// 设置填充样式。
        drawable.getPaint().setStyle(Paint.Style.FILL);
        scoreBtn.setBackground(drawable);
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.modo_right_iv){
            finish();

        }else if(view.getId() == R.id.modo_score_btn){
            rateNow(this);
            finish();
        }
    }



    /**
     * Tries the Play Store app first, using a market: URI limited to its package, then falls back
     * to the web listing in any app that can open it; if neither resolves, nothing happens.
     */
    public static void rateNow(Context context) {
        try {
            Intent rateInt = new Intent(Intent.ACTION_VIEW);
            rateInt.setData(Uri.parse("market://details?id=com.example.game"));
            rateInt.setPackage("com.android.vending");
            // A null from resolveActivity means no installed app handles the intent, so it is
            // checked before starting.
            if (rateInt.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(rateInt);
            } else {
                Intent rateGoogleInt = new Intent(Intent.ACTION_VIEW);
                rateGoogleInt.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"));
                if (rateGoogleInt.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(rateGoogleInt);
                }
            }

        } catch (ActivityNotFoundException e) {
            Log.e("google play", "GoogleMarket Intent not found");
        }
    }


}
