package com.dalnetix.fit.fragments;

import androidx.fragment.app.Fragment;

import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.fentavio.peltedor.PeltedorListener;
import com.fentavio.peltedor.PeltedorView;
import com.fentavio.peltedor.Story;
import com.fentavio.peltedor.StoryComponent;
import com.fentavio.peltedor.StoryGroup;
import com.fentavio.peltedor.analytics.PeltedorEvent;

import java.util.List;

/**
 * The home tab's listener of the stories: a story's link (button, swipe, product tag) is a
 * deep-link type, stored in the "peltedor" preference for MainActivity.handleDeepLink to open,
 * as a promo's is.
 */
public class HomeStoriesListener implements PeltedorListener {

    private final Fragment fragment;

    public HomeStoriesListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void peltedorActionClicked(PeltedorView peltedorView, Story story) {
        List<String> links = story.getStory_media().getStory_interactive_urls();
        // Returns without doing anything when the story has no link, or when the fragment is
        // detached or sits in another activity. getActivity() is null after detach, and instanceof
        // is false for null.
        if (links == null || links.isEmpty() || !(fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        // Only the first link is followed. The preference is written before handleDeepLink runs,
        // so that call finds this link.
        Helper.setStringPreference("peltedor", links.get(0));
        ((MainActivity) fragment.getActivity()).handleDeepLink();
    }

    @Override
    public void peltedorUserInteracted(PeltedorView peltedorView, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
    }

    @Override
    public void peltedorStoryShown(PeltedorView peltedorView) {
    }

    @Override
    public void peltedorStoryDismissed(PeltedorView peltedorView) {
    }

    @Override
    public void peltedorLoadFailed(PeltedorView peltedorView, String errorMessage) {
    }

    @Override
    public void peltedorEvent(PeltedorView peltedorView, PeltedorEvent event, StoryGroup storyGroup, Story story, StoryComponent storyComponent) {
    }
}
