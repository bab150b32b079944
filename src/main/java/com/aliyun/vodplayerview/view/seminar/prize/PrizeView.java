/*
 * Shows a seminar prize card (rule text, expected draw time, prize image, name and description)
 * inflated into this FrameLayout. setJoinInfo caches whether the user won. setPrizeDate fills the
 * views from HeadInfo only when a prize exists, then calls refreshWinningStatus, which chooses the
 * image, the rule text and whether the draw time shows, based on the draw flag and that cached
 * result. setJoinInfo therefore has to run before setPrizeDate; otherwise the won flag stays false
 * and the card shows the not-won or pending state.
 */
package com.aliyun.vodplayerview.view.seminar.prize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.Prize;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.utils.DateUtils;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.UIUtils;

import java.lang.ref.WeakReference;

public class PrizeView extends FrameLayout implements View.OnClickListener {
    private WeakReference<Context> context;
    private TextView tv_prize_rules;//规则标签
    private LinearLayout ll_prize_time;//开奖时间
    private TextView tv_prize_time;//开奖时间
    private ImageView iv_prize;//抽奖图片
    private TextView tv_prize_name;//奖品名称
    private TextView tv_prize_desc;// 奖品说明
    private boolean isWinning;//是否中奖

    public PrizeView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public PrizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public PrizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }

    private void initView() {
        // Attaches the inflated layout as children of this view, so the findViewById calls below
        // search that layout.
        LayoutInflater.from(context.get()).inflate(R.layout.prize_layout, PrizeView.this, true);
        tv_prize_rules = findViewById(R.id.tv_prize_rules);
        ll_prize_time = findViewById(R.id.ll_prize_time);
        tv_prize_time = findViewById(R.id.tv_prize_time);
        iv_prize = findViewById(R.id.iv_prize);
        tv_prize_name = findViewById(R.id.tv_prize_name);
        tv_prize_desc = findViewById(R.id.tv_prize_desc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    public void setJoinInfo(SeminarJoinInfo joinInfo){
        // Only cached here for setPrizeDate, which passes it to refreshWinningStatus; no view
        // changes at this point.
        isWinning = joinInfo.isWinningPrize();
    }

    /**
     * 数据填充
     * @param headInfo
     */
    public void setPrizeDate(HeadInfo headInfo){
        Boolean hasPrize = headInfo.getHasPrize();
        Prize prize = headInfo.getPrize();
        // With no prize or no Prize object nothing is touched, and the views keep whatever they
        // showed before.
        if (hasPrize && prize!= null){
            //修改标题
            tv_prize_rules.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_prize_rules.setText(prize.getPrizeRules());

            //修改开奖时间
            tv_prize_time.setText("预计 " + DateUtils.parseDate(prize.getPrizeTime(),"yyyy-MM-dd HH:mm") + "开奖");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            SpannableStringBuilder builder = new SpannableStringBuilder(tv_prize_time.getText());
            // The span starts at 3 to skip the three-character prefix and covers exactly the
            // formatted date; for a 16-character result it runs from index 3 to 19, leaving the
            // trailing text plain.
            builder.setSpan(foregroundColorSpan,3,DateUtils.parseDate(prize.getPrizeTime(), "yyyy-MM-dd HH:mm").length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(styleSpan,3,DateUtils.parseDate(prize.getPrizeTime(), "yyyy-MM-dd HH:mm").length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_prize_time.setText(builder);

            tv_prize_name.setText(prize.getPrizeName());
            tv_prize_desc.setText(prize.getPrizeDesc());

            //设定图片的尺寸
            int windowsWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = iv_prize.getLayoutParams();
            // Width is the screen width minus 40dp; height is 180/320 of the full screen width, so
            // a 1080-pixel screen gives 1080*180/320 = 607 after integer division.
            layoutParams.width = windowsWidth - UIUtils.dip2px(40);
            layoutParams.height = windowsWidth*180/320;
            iv_prize.setLayoutParams(layoutParams);

            // Runs last so the image and rule text it picks replace the rules text set above.
            refreshWinningStatus(isWinning, prize);
        }

    }

    /**
     * 刷新中奖状态
     * @param isWinning
     */
    public void refreshWinningStatus(Boolean isWinning, Prize prize){
        // Three cases: drawn and won shows the lottery image and winning text; drawn and not won
        // shows the description image and not-winning text; not yet drawn shows the description
        // image and the rules, with the draw time visible. The time row is hidden in both drawn
        // cases.
        if (prize.getDraw() && isWinning){
            ImageUtils.display(iv_prize, prize.getLotteryImg());
            ll_prize_time.setVisibility(GONE);
            tv_prize_rules.setText(prize.getPrizeWinningDesc());
        }else if (prize.getDraw() && !isWinning){
            ImageUtils.display(iv_prize,prize.getDescImg());
            tv_prize_rules.setText(prize.getPrizeNotWinningDesc());
            ll_prize_time.setVisibility(GONE);
        }else{
            ImageUtils.display(iv_prize,prize.getDescImg());
            tv_prize_rules.setText(prize.getPrizeRules());
            ll_prize_time.setVisibility(VISIBLE);
        }
    }
}
