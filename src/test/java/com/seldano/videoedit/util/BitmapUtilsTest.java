/*
 * Robolectric test of the bitmap helpers. It captures every item of a list into one bitmap, even
 * items that do not fit on screen, then splits that bitmap into a grid of saved image files. It
 * checks each piece's size and ratios, and checks that an empty list gives no bitmap.
 */
package com.seldano.videoedit.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void shotsEveryItemAndSplitsIntoSavedPiecesButNoneOfAnEmptyList() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // There are five items with heights 20, 30, 40, 50 and 60 px. Even positions are red and
        // odd positions are blue.
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                holder.itemView.setMinimumHeight(20 + 10 * i);
                holder.itemView.setBackgroundColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            }

            public int getItemCount() {
                return 5;
            }
        });
        // The list is only 50 px tall, yet the shot below is 200 px, the sum of all item heights.
        // So the capture is not limited to visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 90, 50);
        Bitmap shot = BitmapUtils.shotRecyclerView(rv);
        assertEquals(90, shot.getWidth());
        assertEquals(20 + 30 + 40 + 50 + 60, shot.getHeight());
        // y=30 falls in item 1 (20 to 49), which is blue. y=199 is the last row of item 4 (140 to
        // 199), which is red.
        assertEquals(Color.BLUE, shot.getPixel(45, 30));
        assertEquals(Color.RED, shot.getPixel(45, 199));

        // 3 by 2 splits the 90x200 shot into six pieces of 30x100 each.
        ArrayList<String> pieces = BitmapUtils.split(new ArrayList<>(), shot, 3, 2);
        assertEquals(6, pieces.size());
        for (String piece : pieces) {
            assertArrayEquals(new int[]{30, 100}, BitmapUtils.getImageWidthHeight(piece));
        }
        // Piece 3's top-left pixel lies at y=100, inside blue item 3 (90 to 139).
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(pieces.get(3)).getPixel(0, 0));
        assertEquals(Color.RED, BitmapFactory.decodeFile(pieces.get(5)).getPixel(29, 99));
        // The height-to-width ratio of a 30x100 piece is 100/30, and the width-to-height ratio is
        // 30/100.
        assertEquals(100 / 30f, BitmapUtils.getHeightRatioWidth(pieces.get(5)), 1e-4);
        assertEquals(30 / 100f, BitmapUtils.getWidthRatioHeight(pieces.get(0)), 1e-4);

        rv.setAdapter(new ConcatAdapter());
        // With no items, the shot is null.
        assertNull(BitmapUtils.shotRecyclerView(rv));
    }
}
