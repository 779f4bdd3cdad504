/*
 * Shows a PlaybackLoader's items in a list with a progress view, a content view and a load-more
 * footer. View changes requested before the view exists wait in a queue. They run in request order
 * once onViewCreated has found the views. contentLoaded marks that window and is cleared at
 * onDestroyView. Callbacks call setSource, showProgress and showContent, and SetListAction
 * installs the adapter.
 */
package me.braletia.vkmv.listing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.LinkedList;
import java.util.Queue;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.sections.PlaybackLoader;

public abstract class SearchListFragment extends SherlockListFragment {
    protected Activity activity;
    protected PlaybackLoader currentSource;
    protected ModelAdapter adapter;
    View footerView;
    private View contentView, progressView;
    /**
     * True only between onViewCreated and onDestroyView, while the view fields refer to the
     * current views.
     */
    private boolean contentLoaded;
    private Queue pendingActions = new LinkedList();

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.f_music_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view.findViewById(ViewIds.content);
        progressView = view.findViewById(ViewIds.progress);
        footerView = activity.getLayoutInflater().inflate(Layouts.list_footer, null);
        // The footer is attached before any adapter is set, because ListView before API 19 accepts
        // addFooterView only while no adapter is set.
        getListView().addFooterView(footerView, null, false);
        ((TextView) footerView.findViewById(ViewIds.list_footer)).setOnClickListener(
                new LoadMoreListener(this));
        contentLoaded = true;
        // The queue is drained only after the view fields are set, because the queued actions use
        // them.
        runPendingActions();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        contentLoaded = false;
        super.onDestroyView();
    }

    public void showProgress() {
        if (contentLoaded) {
            progressView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else pendingActions.add(new ShowListAction(this));
    }

    public void showContent() {
        if (contentLoaded) {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else pendingActions.add(new ShowContentAction(this));
    }

    public void setSource(PlaybackLoader source) {
        // Always queued, even when the view is ready, so a source change never runs ahead of
        // earlier queued steps.
        enqueueAction(new SetListAction(this, source));
    }

    public PlaybackLoader getSource() {
        return currentSource;
    }

    void toggleFooter(boolean show) {
        if (show) {
            // The count checks make repeated calls harmless. This fragment adds no other footer,
            // so a count of 1 means the load-more footer is present.
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView, null, false);
            }
        } else {
            if (getListView().getFooterViewsCount() == 1) {
                getListView().removeFooterView(footerView);
            }
        }
    }

    private void runPendingActions() {
        while (!pendingActions.isEmpty()) {
            ((ViewReadyAction) pendingActions.poll()).run();
        }
    }

    private void enqueueAction(ViewReadyAction action) {
        pendingActions.add(action);
        if (contentLoaded) {
            runPendingActions();
        }
    }
}
