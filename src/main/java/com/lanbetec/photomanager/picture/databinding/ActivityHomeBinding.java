/*
 * Wraps the home layout's RelativeLayout root and four child views found by id. inflate builds the
 * tree and passes it to bind; bind either constructs the object or throws on the first id it
 * cannot find. All five references are final and are fixed at construction.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanbetec.photomanager.picture.R;

/**
 * Binds activity_home: the page container, the tab strip inside linNavigation and the banner
 * container.
 */
public final class ActivityHomeBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * The capitalised name follows the id AdsContainer as it stands; a FrameLayout, or a subclass,
    * is required at that id.
    */
   @NonNull
   public final FrameLayout AdsContainer;

   @NonNull
   public final LinearLayout linNavigation;

   /**
    * Requires the Material Components TabLayout class; another view type at id tabLayout fails the
    * implicit cast in bind.
    */
   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout AdsContainer,
       @NonNull LinearLayout linNavigation, @NonNull TabLayout tabLayout,
       @NonNull ViewPager2 viewPager) {
     this.rootView = rootView;
     this.AdsContainer = AdsContainer;
     this.linNavigation = linNavigation;
     this.tabLayout = tabLayout;
     this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
     // Supplies a null parent and no attach, so the caller adds the returned root and gives it
     // layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attach stays false so bind receives the layout root, not the parent.
     View root = inflater.inflate(R.layout.activity_home, parent, false);
     // A true attachToParent needs a non-null parent, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityHomeBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       // The four lookups run in field order, AdsContainer first, so if both AdsContainer and
       // viewPager are absent the message names AdsContainer.
       id = R.id.AdsContainer;
       FrameLayout AdsContainer = ViewBindings.findChildViewById(rootView, id);
       if (AdsContainer == null) {
         break missingId;
       }

       id = R.id.linNavigation;
       LinearLayout linNavigation = ViewBindings.findChildViewById(rootView, id);
       if (linNavigation == null) {
         break missingId;
       }

       id = R.id.tabLayout;
       TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       id = R.id.viewPager;
       ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
       if (viewPager == null) {
         break missingId;
       }

       // The cast to RelativeLayout comes last, so a full set of children under another root type
       // throws ClassCastException here.
       return new ActivityHomeBinding((RelativeLayout) rootView, AdsContainer, linNavigation,
           tabLayout, viewPager);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
