/*
 * Binds a Realm query of ItemPreset rows to a RecyclerView, one card per preset with a title, a
 * preview image over a round or square watch frame, and apply, edit and delete buttons. Each
 * button forwards the row's preset to a listener registered through one of the
 * setOnItemClickListener overloads. The base class supplies realmResults and inflater and receives
 * the automaticUpdate and animateResults flags unchanged.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltarex.watch.flash.R;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.io.File;

public class PresetAdapter extends RealmBasedRecyclerViewAdapter<ItemPreset, PresetAdapter.ViewHolder> {
    public static final String TAG = "PresetAdapter";

    /**
     * Each of the three listeners may stay null, in which case its button does nothing, because
     * every click handler checks first.
     */
    OnApplyClickListener onApplyClickListener;
    OnEditClickListener onEditClickListener;
    OnDeleteClickListener onDeleteClickListener;

    private int lastPosition = -1;

    public PresetAdapter(Context context ,RealmResults<ItemPreset> realmResults, boolean automaticUpdate, boolean animateResults) {
        super(context ,realmResults, automaticUpdate, animateResults);

    }

    public interface OnApplyClickListener {
        public void onApplyClick(ItemPreset item);
    }

    public interface OnEditClickListener {
        public void onEditClick(int position , ItemPreset item);
    }

    public interface OnDeleteClickListener {
        public void onDeleteClick(ItemPreset item);
    }

    /**
     * Looks up each child view once at creation so binding only sets content; an id missing from
     * fragment_preset_list_item leaves its field null.
     */
    class ViewHolder extends RealmViewHolder {

        View itemView;
        ImageView preview;
        ImageView previewWatch;
        LinearLayout apply;
        LinearLayout edit;
        LinearLayout delete;
        TextView title;

        public ViewHolder(View itemView) {

            super(itemView);

            this.itemView = itemView;

            preview = (ImageView) itemView.findViewById(R.id.img_preview);
            previewWatch = (ImageView) itemView.findViewById(R.id.img_preview_watch);
            apply = (LinearLayout) itemView.findViewById(R.id.btn_apply);
            edit = (LinearLayout) itemView.findViewById(R.id.btn_edit);
            delete = (LinearLayout) itemView.findViewById(R.id.btn_delete);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }

    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the layout's
        // root must be a LinearLayout for the cast below.
        View v = inflater.inflate(R.layout.fragment_preset_list_item, viewGroup, false);
        return new ViewHolder((LinearLayout) v);
    }
    @Override
    public void onBindRealmViewHolder(ViewHolder holder, final int position) {
        final ItemPreset item = realmResults.get(position);

        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyClickListener != null){
                    onApplyClickListener.onApplyClick(item);
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClickListener != null){
                    String pid = item.getPid();
                    onEditClickListener.onEditClick(position ,item);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null){
                    onDeleteClickListener.onDeleteClick(item);
                }
            }
        });

        holder.title.setText(item.getTitle());
        // getPreview must not be null, or File construction throws. A missing file clears the
        // preview image, so a recycled row shows no other preset's preview.
        File file = new File(item.getPreview());
        String previewLink = item.getPreview();
        if (file.exists()){
            // decodeFile returns null for an unreadable image, which leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.preview.setImageBitmap(bitmap);
        } else {
            holder.preview.setImageDrawable(null);
        }

        // Unboxing the Boolean here means a null isRound throws; true picks the round frame, false
        // the square one.
        if (item.realmGet$isRound()){
            holder.previewWatch.setImageResource(R.drawable.watch);
        }else {
            holder.previewWatch.setImageResource(R.drawable.watch_square);
        }
    }

    /**
     * Three overloads share one name, and the argument's listener type picks which field is set; a
     * later call replaces the earlier listener of that type. Passing null needs a cast to choose
     * the type and disables that button.
     */
    public void setOnItemClickListener(OnApplyClickListener listener) {
        this.onApplyClickListener = listener;
    }
    public void setOnItemClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }
    public void setOnItemClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }
}
