/*
 * A RecyclerView holder that passes item clicks to an AdapterView.OnItemClickListener and offers
 * chainable setters for the views inside the item. Each setter finds a view by id, with id 0
 * meaning the item view itself, and does nothing when the view is missing or of the wrong type.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener;
    /**
     * Fallback position, used when the holder has no adapter position; -1 means none has been set.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // Give the item a clickable background, keeping its original padding
        if (itemView.getBackground() == null) {
            TypedValue value = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is saved because setting a background resource can replace the view's
            // padding with the drawable's own.
            int topPadding = itemView.getPaddingTop(),
                    bottomPadding = itemView.getPaddingBottom(),
                    leftPadding = itemView.getPaddingLeft(),
                    rightPadding = itemView.getPaddingRight();
            // If the theme lacks selectableItemBackground, no background is set, and the padding
            // is restored anyway.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                itemView.setBackgroundResource(value.resourceId);
            }
            itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null)
            return;
        // getAdapterPosition is negative while the holder is not bound or an update is pending. In
        // that case the position from setPosition is used, and if neither is valid the click is
        // dropped. The parent argument is always null.
        int pos = getAdapterPosition();
        if (pos >= 0) {
            mListener.onItemClick(null, v, pos, getItemId());
        } else if (mPosition > -1) {
            mListener.onItemClick(null, v, mPosition, getItemId());
        }
    }

    private View findViewById(int id) {
        // Id 0 selects the item view itself; any other id searches its descendants and may return
        // null.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public SmartViewHolder text(int id, int stringId) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(stringId);
        }
        return this;
    }

    public SmartViewHolder textColorId(int id, int colorId) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder frescoImage(int id, String imageUrl) {
        final View view = findViewById(id);
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(imageUrl);
        }
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        final View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public SmartViewHolder image(int id, Bitmap bitmap) {
        final View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        return this;
    }

    /**
     * GONE also removes the view from layout, not just from sight; a missing view is skipped.
     */
    public SmartViewHolder gone(int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
