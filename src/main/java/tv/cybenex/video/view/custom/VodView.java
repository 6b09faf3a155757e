/*
 * Custom tile that inflates its own layout and shows either a video card (image, title and episode
 * text under a mask) or a single more image, as chosen by setMore. It listens to its own focus
 * changes. In more mode, focus only swaps the more drawable. Otherwise focus hides the mask, shows
 * the focus frame and turns both texts white. The moreMode flag is the state shared by setMore and
 * onFocusChange, so setMore must run before focus reaches the tile for the matching branch to
 * apply.
 */
package tv.cybenex.video.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import tv.cybenex.video.R;

public class VodView extends ConstraintLayout implements View.OnFocusChangeListener {
    ImageView imgView;
    TextView episodeTextView;
    TextView titleTextView;
    Group vodGroup;
    ImageView moreImageView;
    View focusView;
    View maskView;

    /**
     * Read on every focus change to pick the branch; false selects the video card styling.
     */
    boolean moreMode = false;
    public VodView(Context context) {
        this(context, null);
    }

    public VodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children directly to the tile,
        // which is why the findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.custom_vod_view, this);
        imgView = findViewById(R.id.vod_img);
        episodeTextView = findViewById(R.id.episode_text);
        titleTextView = findViewById(R.id.title_text);
        focusView = findViewById(R.id.focus_view);
        vodGroup = findViewById(R.id.vod_group);
        moreImageView = findViewById(R.id.more_img);
        maskView = findViewById(R.id.mask_vod_view);

        // The tile registers itself as its own focus listener, so a caller that later sets another
        // listener replaces all of the focus styling below.
        this.setOnFocusChangeListener(this);
    }

    public void setMore(boolean isMore){
        moreMode = isMore;
        if(isMore){
            moreImageView.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the card group's space in the constraint layout
            // while the more image is shown.
            vodGroup.setVisibility(INVISIBLE);
            maskView.setVisibility(GONE);
        }else{
            moreImageView.setVisibility(GONE);
            vodGroup.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }
    }

    public ImageView getImg_view() {
        return imgView;
    }

    public TextView getEpisode_text_view() {
        return episodeTextView;
    }

    public TextView getTitle_text_view() {
        return titleTextView;
    }

    public Group getGroup() {
        return vodGroup;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus){
        if(moreMode){
            if(hasFocus) {
                moreImageView.setImageResource(R.drawable.vod_more_focus);
            }else{
                moreImageView.setImageResource(R.drawable.vod_more);
            }
        }else{
            if (hasFocus) {
                maskView.setVisibility(GONE);
                focusView.setVisibility(VISIBLE);
                titleTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                episodeTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                maskView.setVisibility(VISIBLE);
                focusView.setVisibility(GONE);
                // Unfocused, the title and episode text dim to different levels, white_40 and
                // white_80, so the episode line stays brighter.
                titleTextView.setTextColor(getContext().getResources().getColor(R.color.white_40));
                episodeTextView.setTextColor(getContext().getResources().getColor(R.color.white_80));
            }
        }
    }
}
