/*
 * Shows saved images in a RecyclerView with a date-and-time caption taken from each file name, and
 * deletes them from MediaStore on request. Each bound row sends a tap on the image to
 * Fam_CreationActivity.showImage. Its delete icon goes to AlbumDeleteListener, which asks for
 * confirmation through AlbumDeleteDialogListener before calling deleteImage. imagePaths is shrunk
 * in place on delete. The activity field must be a Fam_CreationActivity, since both the tap path
 * and the delete path cast it.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_CreationActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /**
     * The same list object the caller passed in, so removals made here are seen through the
     * caller's reference too.
     */
    ArrayList<String> imagePaths;
    /**
     * Supplies the ContentResolver and the dialog context, and is cast to Fam_CreationActivity for
     * taps, deletes and the empty state.
     */
    Activity activity;

    public AlbumAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Runs the lookup and delete 100 ms later on the thread that made the Handler. The entry is
     * removed from the list only when MediaStore has a row whose _data equals path.
     */
    public void deleteImage(final String path, final int position) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String[] projection = {"_id"};
                ContentResolver contentResolver = AlbumAdapter.this.activity.getContentResolver();
                // Matches the row whose stored file path equals path. The dialog listener passes
                // the bound URI's string, so a match needs that string to be the stored path.
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", new String[]{path}, null);
                if (cursor.moveToFirst()) {
                    contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
                    // Removes by the position captured at bind time. notifyDataSetChanged then
                    // rebinds every row so each listener captures its new position: after deleting
                    // position 1 of 3, the old position 2 is bound again as 1.
                    AlbumAdapter.this.imagePaths.remove(position);
                    AlbumAdapter.this.notifyDataSetChanged();
                    ((Fam_CreationActivity) AlbumAdapter.this.activity).updateDeleteVisibility(AlbumAdapter.this.imagePaths.size());
                    if (AlbumAdapter.this.imagePaths.size() == 0) {
                        ((Fam_CreationActivity) AlbumAdapter.this.activity).showNoImage();
                    }
                }
                // Closed whether or not a row matched; with no match the list and screen stay as
                // they were.
                cursor.close();
            }
        }, 100);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder albumViewHolder, final int i) {
        Uri imageUri = Uri.parse(imagePaths.get(i).toString());
        albumViewHolder.image.setImageURI(imageUri);
        final String file = imagePaths.get(i).toString();
        // File names carry the date and time as yyyyMMdd_HHmmss
        String name = file.substring(file.lastIndexOf("/") + 1, file.lastIndexOf("."));
        Date time = null;
        try {
            // For a name like 20240131_142530 the time is the second part, 142530. A name with no
            // underscore has no second part, hence the caught index error.
            time = new SimpleDateFormat("HHmmss", Locale.ENGLISH).parse(name.split("_")[1]);
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The time is shown in 12-hour form, so 14:25:30 is shown as "02:25 PM" in the default
        // locale. A name without a time that parses shows no time.
        String timeLabel = time == null ? "" : new SimpleDateFormat("hh:mm a").format(time);
        Date date = null;
        try {
            // The first split part always exists, so only a parse failure leaves date null.
            date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(name.split("_")[0]);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        // The date is shown as dd/MM/yyyy, so 31 January 2024 becomes "31/01/2024". A name without
        // a date that parses shows no date.
        String dateLabel = date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
        // With neither part parsed the caption is a single space.
        final String label = dateLabel + " " + timeLabel;

        albumViewHolder.dateText.setText(label);
        albumViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The static position is set before showImage is called.
                ImagePaths.imagePosition = i;
                ((Fam_CreationActivity) AlbumAdapter.this.activity).showImage(imageUri, label, i, file);
            }
        });
        // A new listener per bind carries this row's URI and position to the confirm dialog.
        albumViewHolder.deleteButton.setOnClickListener(new AlbumDeleteListener(this, imageUri, i));
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_adapter_album, viewGroup, false));
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        ImageView image,deleteButton;
       TextView dateText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            dateText = itemView.findViewById(R.id.textView);
        }
    }
}
