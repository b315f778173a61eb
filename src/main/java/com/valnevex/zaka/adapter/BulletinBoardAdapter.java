/*
 * Feeds a ListView with bulletin board posts. getView builds a row once, keeps its views in a
 * BulletinBoardHolder stored as the view's tag, and on each call fills title, message, image, date
 * and counts from the post at that position. Taps go to small listener classes that receive this
 * adapter and the post, and reach the screen through the adapter's activity, cast to HomeActivity.
 * A like changes the post and the row in place before PlaceApi is called.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.ScreenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BulletinBoardAdapter extends BaseAdapter {
    private static String TAG = BulletinBoardAdapter.class.getName();

    /**
     * Shared by all rows: month and day without leading zeros and a four-digit year, in the
     * default locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat( "M/d/yyyy", Locale.getDefault() );
    private final List<BulletinBoard> boards;
    /**
     * Package-visible so the click listeners can reach the host screen.
     */
    final Activity activity;
    private int imageSize;

    public BulletinBoardAdapter(Activity activity, List<BulletinBoard> boards) {
        this.activity = activity;
        this.boards = boards;
        // Screen width less what ScreenUtils.dpToPx returns for 20; a width of 1080 and a result
        // of 60 give a 1020-pixel square.
        this.imageSize = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(activity, 20.0F);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return boards == null ? 0 : boards.size();
    }

    @Override
    public Object getItem(int i) {
        return boards == null ? null : boards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final BulletinBoardHolder holder;

        // Only a new row pays for view lookups, typefaces and sizing; a recycled one gets its
        // holder back from the tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.place_bulletin_board_item, viewGroup, false);
            holder = new BulletinBoardHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.bb_avatar);
            holder.largeAvatar = (ImageView) view.findViewById(R.id.bb_large_avatar);
            holder.title = (TextView) view.findViewById(R.id.bb_title);
            holder.description = (TextView) view.findViewById(R.id.bb_description);
            holder.date = (TextView) view.findViewById(R.id.bb_date);
            holder.likeButton = (ImageButton) view.findViewById(R.id.bb_like);
            holder.likeCount = (TextView) view.findViewById(R.id.bb_like_count);
            holder.commentCount = (TextView) view.findViewById(R.id.bb_comment_count);

            holder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.description.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.date.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-LightItalic.ttf"));
            holder.likeCount.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.commentCount.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));

            // Needs a RelativeLayout parent; equal width and height make the large image a square
            // nearly as wide as the screen.
            RelativeLayout.LayoutParams imageInfo = (RelativeLayout.LayoutParams) holder.largeAvatar.getLayoutParams();
            imageInfo.width = imageSize;
            imageInfo.height = imageSize;
            holder.largeAvatar.setLayoutParams(imageInfo);

            view.setTag(holder);
        } else {
            holder = (BulletinBoardHolder) view.getTag();
        }
        // Everything from here runs on each bind, since a recycled row may still show another
        // post.
        final BulletinBoard bulletin = boards.get(position);
        holder.title.setText(bulletin.getTitle());

        // With a message, web addresses become blue links, and UrlLinkMovementMethod opens tapped
        // links in the app with the post title.
        if (TextUtils.isEmpty(bulletin.getMessage())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(bulletin.getMessage());
            Linkify.addLinks(holder.description, Linkify.WEB_URLS);
            holder.description.setLinkTextColor(Color.BLUE);
            holder.description.setMovementMethod(new UrlLinkMovementMethod(activity, bulletin.getTitle()));
        }

        // An id above zero means an image: with text it shows as a thumbnail, and without text in
        // the large square. Both views are set every time so a reused row keeps no stale one.
        if (bulletin.getImageID() > 0) { // has image
            if (!TextUtils.isEmpty(bulletin.getMessage())) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.largeAvatar.setVisibility(View.GONE);
                Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletin.getImageID()))
                        .placeholder(R.drawable.ic_photopost_placeholder)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.avatar);
            } else {
                holder.avatar.setVisibility(View.GONE);
                holder.largeAvatar.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(ImageUrls.getImageUrl(bulletin.getImageID()))
                        .placeholder(R.drawable.ic_photopost_placeholder)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.largeAvatar);
            }
        } else {
            holder.avatar.setVisibility(View.GONE);
            holder.largeAvatar.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind so a tap acts on this row's current post.
        holder.avatar.setOnClickListener(new BulletinImageClickListener(this, bulletin));
        holder.largeAvatar.setOnClickListener(new BulletinLargeImageClickListener(this, bulletin));
        holder.date.setText(dateFormat.format(new Date(bulletin.getCreatedAt().getTime())));

        // A zero flag hides the count; otherwise a count of 0 or 1 takes the singular, e.g. "1
        // Comment", and 2 or more the plural.
        if (bulletin.getCommentsAllowed() == 0) {
            holder.commentCount.setVisibility(View.GONE);
        } else {
            holder.commentCount.setVisibility(View.VISIBLE);
            if (bulletin.getCommentCount() > 1) {
                holder.commentCount.setText(String.format("%d Comments", bulletin.getCommentCount()));
            } else {
                holder.commentCount.setText(String.format("%d Comment", bulletin.getCommentCount()));
            }
            holder.commentCount.setOnClickListener(new BulletinCommentClickListener(this, bulletin));
        }
        // Same rule for likes: 0 gives "0 Like", 2 gives "2 Likes".
        holder.likeCount.setText(bulletin.getLikeCount() + (bulletin.getLikeCount() > 1 ? " Likes" : " Like"));
        holder.likeCount.setOnClickListener(new BulletinLikesClickListener(this, bulletin));
        holder.likeButton.setImageResource(bulletin.isLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
        // The holder goes along so a tap can redraw this row's count and icon directly.
        holder.likeButton.setOnClickListener(new BulletinLikeClickListener(this, bulletin, holder));

        return view;
    }
}
