/*
 * Shows a list of Song rows with title, path and checkbox, and lets the user tick up to
 * selectMaxNumber songs, previewing each through a shared AudioPlayer. Tick state lives in the
 * Song objects of the list passed in, so the caller reads the selection from that same list. Each
 * bind stores the row position in the checkbox tag. The click handler counts ticked songs across
 * the whole list before it toggles one.
 */
package com.seldano.videoedit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.util.AudioPlayer;

import java.util.List;

public class LocalMusicListAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private List<Song> infos;
    private Context context;
    /**
     * The click handler compares the live count of ticked songs against this cap, so raising it
     * allows more ticks.
     */
    private int selectMaxNumber = 1;//默认最多选一个
    /**
     * May be null; ticks and unticks then change only the selection, with no playback.
     */
    private AudioPlayer player;

    public LocalMusicListAdapter(Context context, List<Song> infos, AudioPlayer player) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
        this.player = player;
    }

    public int getSelectMaxNumber() {
        return selectMaxNumber;
    }

    public void setSelectMaxNumber(int selectMaxNumber) {
        this.selectMaxNumber = selectMaxNumber;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongHolder(mLayoutInflater.inflate(R.layout.media_select_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongHolder myViewHolder = (SongHolder) viewHolder;
        Song song = infos.get(i);
        myViewHolder.songPathView.setText(song.getPath());
        myViewHolder.titleView.setText(song.getSong());

        myViewHolder.viewAll.setTag(i);
        myViewHolder.viewAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
        });
        Log.d("LocalMusicListAdapter", "position:"+i+",song = "+song.toString());
        // The state is set in both branches because a recycled holder still shows the checkbox
        // state of the row it last displayed.
        if (song.isCheck()) {
            myViewHolder.checkBox.setChecked(true);
        } else {
            myViewHolder.checkBox.setChecked(false);
        }
        // The click handler reads the position from this tag rather than capturing the bind-time
        // index.
        myViewHolder.checkBox.setTag(i);
        myViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                //统计已经选了几首
                int selectNum = 0;
                for (Song song:infos){
                    if (song.isCheck()){
                        selectNum++;
                    }
                }
                // Only a new tick is refused at the cap; unticking always goes through. Example:
                // with a cap of 1 and one song ticked, clicking another row shows the toast and
                // resets its box, which the click already toggled, to unchecked. Clicking the
                // ticked row falls through and unticks it.
                if (selectNum>=selectMaxNumber && !infos.get(position).isCheck()){
                    String toast = context.getString(R.string.max_select);
                    // The max_select string is used as a format pattern, with the cap as its
                    // argument.
                    Toast.makeText(context,String.format(toast,selectMaxNumber),Toast.LENGTH_SHORT).show();
                    myViewHolder.checkBox.setChecked(false);
                    return;
                }

                //选中记录
                infos.get(position).setCheck(!infos.get(position).isCheck());
                Log.d("LocalMusicListAdapter", "position:"+position);
                Song song = infos.get(position);
                // TextUtils.isEmpty also covers null, so rows without a path toggle without
                // touching the player.
                if (player!=null && !TextUtils.isEmpty(song.getPath())){
                    // Unticking pauses whatever is playing; ticking loads this song's path and
                    // starts playback.
                    if (!infos.get(position).isCheck()){
                        //暂停
                        player.pause();
                    }else{
                        //播放
                        player.playUrl(song.getPath());
                        player.play();
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one row layout, so view type 0 is returned for all positions.
        return 0;
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    public static class SongHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.song_title)
        TextView titleView;
        @BindView(R.id.song_path)
        TextView songPathView;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.row_all)
        RelativeLayout viewAll;

        SongHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
