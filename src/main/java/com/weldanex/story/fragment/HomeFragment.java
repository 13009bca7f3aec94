/*
 * Home tab showing a story list and an image banner. Both are filled only when an RxBus event with
 * code 888888 arrives, not when the fragment loads. bindView wires the search bar, which opens
 * SearchStoryActivity only once AudioDataUtil holds songs. onLazyLoad attaches the list adapter
 * and subscribes to the event. A row tap asks for confirmation, then goes through
 * PlayNumUtil.playAudioCheck. Its play() starts AudioDataUtil's full song list at the tapped
 * position, copies that list into the static PlayDetailActivity.songList and opens
 * PlayDetailActivity. onDestroyView disposes the subscription.
 */
package com.weldanex.story.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.SearchStoryActivity;
import com.weldanex.story.adapter.HomeStoryAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.fragment.morefragment.adapter.HomeBannerImageAdapter;
import com.weldanex.story.util.AudioDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    RecyclerView recyclerView;
    HomeStoryAdapter adapter;
    Activity activity;

    LinearLayout ll_search;
    Banner banner;
    /**
     * The adapter's backing list. It is cleared and refilled in place, so the adapter keeps the
     * same reference and only needs notifying.
     */
    List<MySongInfo> mySongInfoList = new ArrayList<>();
    /**
     * Rebuilt from AudioDataUtil.getBannerData() on each event by pulling out each item's
     * SongInfo.
     */
    List<SongInfo> bannerSongInfoList = new ArrayList<>();
    /**
     * Set only in onLazyLoad, so it stays null if the view is destroyed before a lazy load.
     */
    Disposable disposable;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initParmers(Bundle bundle) {

    }

    @Override
    protected void bindView(View view) {
        activity = getActivity();

        recyclerView = view.findViewById(R.id.recyclerView);
        ll_search=view.findViewById(R.id.ll_search);
        banner=view.findViewById(R.id.banner);
        ll_search.setOnClickListener(v->{
           // Checks for both null and empty, so tapping search before the song data exists does
           // nothing.
           if(AudioDataUtil.getSongInfos()!=null&&AudioDataUtil.getSongInfos().size()>0){
               startActivity(new Intent(getActivity(), SearchStoryActivity.class));
           }



        });
    }

    @Override
    protected void onLazyLoad() {
        recyclerView.setAdapter(adapter = new HomeStoryAdapter(mySongInfoList));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The prompt names the song at the tapped position of mySongInfoList, the list the
                // adapter shows.
                UtilDialog.showWarningDialog(getActivity(), "取消", "确定",  "确定要播放" + mySongInfoList.get(position).getSongName() + "吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {

                        PlayNumUtil.playAudioCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                // The same position that indexes mySongInfoList also indexes
                                // AudioDataUtil.getSongInfos() here, which is the list actually
                                // played.
                                StarrySky.with().playMusic(AudioDataUtil.getSongInfos(),position);
                                // Clear, then addAll, replaces the contents of the shared static
                                // list rather than appending, so the detail screen sees only this
                                // queue.
                                PlayDetailActivity.songList.clear();
                                PlayDetailActivity.songList.addAll(AudioDataUtil.getSongInfos());
                                Intent intent = new Intent(getContext(), PlayDetailActivity.class);
                                // The detail screen gets the object id of the tapped home item as
                                // songId.
                                intent.putExtra("songId", mySongInfoList.get(position).getObjectId());
                                startActivity(intent);
                            }
                        });

                    }
                });
            }
        });




        // Results are observed on the main thread, because the adapter and the banner may only be
        // touched there. The subscription ends with the view; the next lazy load makes a new one.
        disposable = RxBus.getDefault().toObservable(888888, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String name) throws Exception {
                        // Refills the list in place on the main thread and then notifies, so the
                        // adapter redraws from the new home data.
                        mySongInfoList.clear();
                        mySongInfoList.addAll(AudioDataUtil.getHomeData());
                        adapter.notifyDataSetChanged();

                        bannerSongInfoList.clear();
                        for (MySongInfo mySongInfo:AudioDataUtil.getBannerData()) {
                            bannerSongInfoList.add(mySongInfo.getSongInfo());
                        }
                        // Each event builds a new banner adapter and registers the fragment as
                        // lifecycle observer and the indicator again.
                        banner.setAdapter(new HomeBannerImageAdapter(getActivity(),bannerSongInfoList))
                                .addBannerLifecycleObserver(HomeFragment.this)
                                .setIndicator(new CircleIndicator(getContext()));
                        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                        // Margins are left, top, right and bottom: the right uses the library's
                        // indicator margin and the bottom 2 dp converted to pixels.
                        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, (int) BannerUtils.dp2px(2)));

                    }

                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onLazyLoad assigned the subscription.
        if (disposable != null) disposable.dispose();
    }
}
