/*
 * Binds TextRecommendComment objects to ListView rows built from the feed_comment_item layout.
 * getView reuses the CommentViewHolder2 stored in the row's tag. It loads the avatar with Picasso
 * and sets the name, date and text. The avatar and name get listeners that report the commenter,
 * and the menu button gets a MenuClickListener holding the row position. Those listeners reach the
 * CommentActionListener through the public listener field, so setListener must be called before
 * any tap.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;

import java.util.List;

public class RecommendCommentAdapter extends BaseAdapter {

    private static String TAG = RecommendCommentAdapter.class.getName();
    final Activity activity;
    public CommentActionListener listener;
    /**
     * Stored by reference. Changes the caller makes show up after notifyDataSetChanged.
     */
    private final List<TextRecommendComment> comments;

    public RecommendCommentAdapter(Activity activity, List<TextRecommendComment> comments) {
        super();
        this.activity = activity;
        this.comments = comments;
    }

    public void setListener(CommentActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same comment gets a new id when the list shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder2 holder;
        // Only a new row needs inflating, view lookups and typefaces. A recycled row brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.feed_comment_item, parent, false);
            holder = new CommentViewHolder2();
            holder.avatar = (ImageView) convertView.findViewById(R.id.feed_comments_commenter_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.feed_comments_commenter_name);
            holder.date = (TextView) convertView.findViewById(R.id.feed_comments_commenter_date);
            holder.content = (TextView) convertView.findViewById(R.id.feed_comments_commenter_content);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.menu_button);

            holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            holder.date.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.content.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Italic.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder2) convertView.getTag();
        }

        // The row is bound only when the position is inside the list.
        if (comments != null && !comments.isEmpty() && position < comments.size()) {
            final TextRecommendComment comment = comments.get(position);
            // RGB_565 halves bitmap memory, and the placeholder covers the time until the
            // thumbnail loads.
            Picasso.with(activity)
                    .load(ImageUrls.getThumbUrl(comment.commenterImageID))
                    .placeholder(R.drawable.useravatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
            holder.name.setText(comment.commenterName);
            holder.date.setText(comment.getDate());
            holder.content.setText(comment.comment);
            // Listeners are replaced on every bind, so a recycled row reports the comment it now
            // shows and not an earlier one.
            holder.avatar.setOnClickListener(new CommenterAvatarClickListener2(this, comment));
            holder.name.setOnClickListener(new CommenterNameClickListener2(this, comment));

            // Only the author of a comment gets its menu
            if (comment.commenterID != CurrentSession.CURRENT.getUser().getUserId()){
                holder.menuButton.setVisibility(View.GONE);
            } else {
                holder.menuButton.setVisibility(View.VISIBLE);
            }

            // Set even when the button is hidden. Delete later reports this position, which is
            // correct only while the list order stays the same.
            holder.menuButton.setOnClickListener(new MenuClickListener(this, position));
            return convertView;
        }
        return null;
    }
}
