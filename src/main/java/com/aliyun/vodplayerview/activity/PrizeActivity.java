/*
 * Plays a short lottery-draw screen. The launching intent supplies whether the user won and a
 * Prize. A countdown started in onStart shows a ticking label for four seconds and then reveals
 * the outcome. When the timer finishes, it hides the animated GIF and shows either the prize's
 * lottery image or its description image, plus the close button, and the check button only on a
 * win. Clicks end the activity with a result code for the caller: 101 for check, 103 for closing
 * after a win and 102 for closing after a loss.
 */
package com.aliyun.vodplayerview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.bean.seminar.Prize;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.UIUtils;

import pl.droidsonroids.gif.GifImageView;

public class PrizeActivity extends AppCompatActivity implements View.OnClickListener {

    private Prize mPrize;
    private Intent intent;
    private GifImageView iv_lottery;//抽奖
    private ImageView iv_light;//背景
    private RelativeLayout tl_img;//背景
    private TextView tv_cancel;//关闭
    private TextView tv_open;//定时
    private ImageView iv_prize;//中奖、没中奖返回的信息
    private TextView bt_checkprize;//查看物流
    private Boolean isWinningPrize;
    private MyCountDownTimers mMyCountDownTimers;
    private Boolean WinningCancelFlag;
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prize_activity);

        intent = getIntent();
        bundle = intent.getExtras();
        // getBoolean returns false when the key is absent, so a missing flag counts as a loss.
        // mPrize must be present, because onFinish dereferences it in both branches.
        isWinningPrize = bundle.getBoolean("isWinningPrize");
        mPrize = (Prize) bundle.getSerializable("prize");

        initView();
        initEvent();

    }

    private void initView() {
        iv_light = findViewById(R.id.iv_light);
        tl_img = findViewById(R.id.tl_img);

        // Worked example: on a 1080-pixel-wide screen, the light image gets a width of 1080 minus
        // 40dp in pixels and a height of 1080*179/301 = 642 (integer division). The height is
        // taken from the full screen width, not the reduced width.
        double width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = iv_light.getLayoutParams();
        layoutParams.width = (int)width - UIUtils.dip2px(40);
        layoutParams.height = ((int)width*179)/301;
        iv_light.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = tl_img.getLayoutParams();
        // The container is made 1dp taller than the image height computed above, so this step must
        // follow the iv_light sizing.
        layoutParams1.height = layoutParams.height + UIUtils.dip2px(1);
        tl_img.setLayoutParams(layoutParams1);


        iv_lottery = (GifImageView) findViewById(R.id.iv_lottery);
        tv_open = (TextView) findViewById(R.id.tv_open);
        iv_prize = (ImageView) findViewById(R.id.iv_prize);
        bt_checkprize = (TextView) findViewById(R.id.bt_checkprize);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

    }

    private void initEvent() {
        bt_checkprize.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        if (mMyCountDownTimers == null) {
            // The timer runs 4000 ms in total with 1000 ms ticks. The one instance is reused,
            // because each start() begins again from the full duration.
            mMyCountDownTimers = new MyCountDownTimers(4000, 1000);
        }
        mMyCountDownTimers.start();

        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mMyCountDownTimers != null) {
            // Cancelling here stops onFinish from touching the views while the activity is
            // stopped. On return, onStart replays the whole countdown.
            mMyCountDownTimers.cancel();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (isWinningPrize) {
                // The launching intent itself is returned as the result data, so the caller gets
                // back the extras it sent.
                setResult(103, intent);
            } else {
                setResult(102, intent);
            }
            finish();
        } else if (v.getId() == R.id.bt_checkprize) {
            setResult(101, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyCountDownTimers extends CountDownTimer {

        public MyCountDownTimers(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are truncated to whole seconds; for example, 2999 ms
            // shows 2.
            tv_open.setText("开奖中..." + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            if (isWinningPrize) {
                tv_open.setText("运气真好！恭喜你中奖啦！");
                iv_lottery.setVisibility(View.GONE);
                iv_prize.setVisibility(View.VISIBLE);
                ImageUtils.display(iv_prize, mPrize.getLotteryImg());
                bt_checkprize.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_open.setText("很遗憾没中奖，再接再厉哦！");
                iv_lottery.setVisibility(View.GONE);
                iv_prize.setVisibility(View.VISIBLE);
                ImageUtils.display(iv_prize, mPrize.getDescImg());
                // INVISIBLE rather than GONE keeps the check button's space in the layout after a
                // loss.
                bt_checkprize.setVisibility(View.INVISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            }
        }
    }


}
