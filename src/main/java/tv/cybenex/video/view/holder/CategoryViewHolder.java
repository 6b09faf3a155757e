/*
 * Binds one menu row through its data binding. The label text chooses between two styles: a
 * smaller text with the user icon and member background, or a larger text with a plain background.
 * The row root gets the caller's focus listener and two tags: the name text and the bind-time
 * position. A single shared listener can then restyle whichever row gains focus.
 */
package tv.cybenex.video.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.MenuItemBinding;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    MenuItemBinding binding;

    public CategoryViewHolder(MenuItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Context context, View.OnFocusChangeListener focusChangeListener, String text) {
        binding.setLabel(text);
        // TextUtils.equals accepts null, so a null label simply takes the else branch.
        if(TextUtils.equals(text, "會員服務")){
            binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_28));
            binding.userImage.setVisibility(View.VISIBLE);
            binding.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.member_logo_background));
        }else{
            binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_40));
            binding.userImage.setVisibility(View.GONE);
            binding.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.text_black50_background));
        }
        binding.rootLayout.setOnFocusChangeListener(focusChangeListener);
        // Storing the name text under R.id.image lets the focus listener reach the label from the
        // root view it receives.
        binding.rootLayout.setTag(R.id.image, binding.nameText);
        // The position is captured at bind time and stays in the tag until this row is bound
        // again.
        binding.rootLayout.setTag(R.id.position, getAdapterPosition());
        binding.executePendingBindings();
    }
}
