/*
 * Gathers the seventy-nine child views of the editing layout, plus its RelativeLayout root, into
 * one object of final fields. Both inflate overloads create the tree and pass it to bind. bind
 * looks up every id in a fixed order and builds the object only once all are found; otherwise it
 * throws naming the first id it could not find. Two fields use types outside the platform and
 * AndroidX, GPUImageView from the GPUImage library and the app's PaintView, and bind requires
 * views of those classes or subclasses at their ids.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.lanbetec.photomanager.picture.utils.PaintView;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Binds activity_image_editing: the image with its text and drawing overlays, the tool bar and
 * the panels of each tool.
 */
public final class ActivityImageEditingBinding implements ViewBinding {
   /**
    * The view that bind cast to RelativeLayout; getRoot returns this same object.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * The only ConstraintLayout field; the layout needs a ConstraintLayout, or a subclass, at id
    * cnsTextLayout.
    */
   @NonNull
   public final ConstraintLayout cnsTextLayout;

   /**
    * Each ImageView field accepts any ImageView subclass at its id, since the implicit cast in
    * bind checks only assignability.
    */
   @NonNull
   public final ImageView imgBack;

   @NonNull
   public final ImageView imgBrightness;

   /**
    * The imgCancel and imgDone fields, four of each, are plain ImageView references; this binding
    * attaches no listener to any of them.
    */
   @NonNull
   public final ImageView imgCancelAdjust;

   @NonNull
   public final ImageView imgCancelFilter;

   @NonNull
   public final ImageView imgCancelPaint;

   @NonNull
   public final ImageView imgCancelText;

   @NonNull
   public final ImageView imgContrast;

   @NonNull
   public final ImageView imgDoneAdjust;

   @NonNull
   public final ImageView imgDoneFilter;

   @NonNull
   public final ImageView imgDonePaint;

   @NonNull
   public final ImageView imgDoneText;

   /**
    * Typed as the GPUImage library's GPUImageView; a different view class at id imgEdit passes the
    * null check but fails the implicit cast in bind with ClassCastException.
    */
   @NonNull
   public final GPUImageView imgEdit;

   @NonNull
   public final ImageView imgHue;

   @NonNull
   public final ImageView imgSaturation;

   @NonNull
   public final ImageView imgSharpen;

   /**
    * The five iv-prefixed ImageViews use their own ids, separate from the lin- and ll-prefixed
    * layouts with similar names, such as linCircle and llCircle; each is bound on its own.
    */
   @NonNull
   public final ImageView ivCircle;

   @NonNull
   public final ImageView ivColor;

   @NonNull
   public final ImageView ivLine;

   @NonNull
   public final ImageView ivPencil;

   @NonNull
   public final ImageView ivRect;

   /**
    * The LinearLayout fields hold references only; the binding sets no visibility, listener or
    * child on them, so any change to them comes from the caller.
    */
   @NonNull
   public final LinearLayout linAdjust;

   @NonNull
   public final LinearLayout linAdjustOptions;

   @NonNull
   public final LinearLayout linBrightness;

   /**
    * Each of the five lin...SeekLayout fields has its own id, separate from the matching SeekBar
    * field; both must exist for bind to succeed.
    */
   @NonNull
   public final LinearLayout linBrightnessSeekLayout;

   @NonNull
   public final LinearLayout linCircle;

   @NonNull
   public final LinearLayout linColor;

   @NonNull
   public final LinearLayout linContrast;

   @NonNull
   public final LinearLayout linContrastSeekLayout;

   @NonNull
   public final LinearLayout linCrop;

   @NonNull
   public final LinearLayout linDraw;

   @NonNull
   public final LinearLayout linFilter;

   @NonNull
   public final LinearLayout linFilterRecycler;

   @NonNull
   public final LinearLayout linHue;

   @NonNull
   public final LinearLayout linHueSeekLayout;

   @NonNull
   public final LinearLayout linLine;

   @NonNull
   public final LinearLayout linOptions;

   @NonNull
   public final LinearLayout linPaintOptions;

   @NonNull
   public final LinearLayout linPencil;

   @NonNull
   public final LinearLayout linRedo;

   @NonNull
   public final LinearLayout linSaturation;

   @NonNull
   public final LinearLayout linSaturationSeekLayout;

   @NonNull
   public final LinearLayout linSaveCancel;

   @NonNull
   public final LinearLayout linSharpen;

   @NonNull
   public final LinearLayout linSharpenSeekLayout;

   @NonNull
   public final LinearLayout linSquare;

   @NonNull
   public final LinearLayout linText;

   @NonNull
   public final LinearLayout linTextOptions;

   @NonNull
   public final LinearLayout linUndo;

   /**
    * The fourteen ll-prefixed fields are ids separate from the lin-prefixed ones; llCircle and
    * linCircle, for example, each need their own view in the layout.
    */
   @NonNull
   public final LinearLayout llAddText;

   @NonNull
   public final LinearLayout llAdjust;

   @NonNull
   public final LinearLayout llBrighte;

   @NonNull
   public final LinearLayout llCircle;

   @NonNull
   public final LinearLayout llColor;

   @NonNull
   public final LinearLayout llContrast;

   @NonNull
   public final LinearLayout llFilter;

   @NonNull
   public final LinearLayout llHue;

   @NonNull
   public final LinearLayout llLine;

   @NonNull
   public final LinearLayout llPaint;

   @NonNull
   public final LinearLayout llPencil;

   @NonNull
   public final LinearLayout llRectangle;

   @NonNull
   public final LinearLayout llSaturation;

   @NonNull
   public final LinearLayout llSharpen;

   /**
    * Typed as the app's PaintView; the binding only holds the reference and calls nothing on it,
    * so the view at id paintView just has to be that class.
    */
   @NonNull
   public final PaintView paintView;

   /**
    * The binding sets no adapter or layout manager on this RecyclerView; anything beyond what the
    * layout XML sets is left to the caller.
    */
   @NonNull
   public final RecyclerView rcvFilter;

   /**
    * One of five SeekBar fields; no listener or range is set here, so progress values and their
    * bounds come from the layout and the caller.
    */
   @NonNull
   public final SeekBar seekBrightness;

   @NonNull
   public final SeekBar seekContrast;

   @NonNull
   public final SeekBar seekHue;

   @NonNull
   public final SeekBar seekSaturation;

   @NonNull
   public final SeekBar seekSharpen;

   /**
    * One of two FrameLayout fields; bind checks only that a FrameLayout exists at each id, not
    * what it contains.
    */
   @NonNull
   public final FrameLayout textFragmentContainer;

   @NonNull
   public final FrameLayout textViewContainer;

   @NonNull
   public final TextView tvAdjust;

   @NonNull
   public final TextView tvCrop;

   @NonNull
   public final TextView tvDraw;

   @NonNull
   public final TextView tvFilter;

   @NonNull
   public final TextView tvText;

   @NonNull
   public final TextView txtCancel;

   @NonNull
   public final TextView txtSave;

   /**
    * Takes the root and seventy-nine views in the same order as the fields. Many parameters share
    * a type, so a swapped pair of LinearLayouts would still compile; the argument order in bind
    * has to match this list exactly.
    */
   private ActivityImageEditingBinding(@NonNull RelativeLayout rootView,
       @NonNull ConstraintLayout cnsTextLayout, @NonNull ImageView imgBack,
       @NonNull ImageView imgBrightness, @NonNull ImageView imgCancelAdjust,
       @NonNull ImageView imgCancelFilter, @NonNull ImageView imgCancelPaint,
       @NonNull ImageView imgCancelText, @NonNull ImageView imgContrast,
       @NonNull ImageView imgDoneAdjust, @NonNull ImageView imgDoneFilter,
       @NonNull ImageView imgDonePaint, @NonNull ImageView imgDoneText,
       @NonNull GPUImageView imgEdit, @NonNull ImageView imgHue, @NonNull ImageView imgSaturation,
       @NonNull ImageView imgSharpen, @NonNull ImageView ivCircle, @NonNull ImageView ivColor,
       @NonNull ImageView ivLine, @NonNull ImageView ivPencil, @NonNull ImageView ivRect,
       @NonNull LinearLayout linAdjust, @NonNull LinearLayout linAdjustOptions,
       @NonNull LinearLayout linBrightness, @NonNull LinearLayout linBrightnessSeekLayout,
       @NonNull LinearLayout linCircle, @NonNull LinearLayout linColor,
       @NonNull LinearLayout linContrast, @NonNull LinearLayout linContrastSeekLayout,
       @NonNull LinearLayout linCrop, @NonNull LinearLayout linDraw,
       @NonNull LinearLayout linFilter, @NonNull LinearLayout linFilterRecycler,
       @NonNull LinearLayout linHue, @NonNull LinearLayout linHueSeekLayout,
       @NonNull LinearLayout linLine, @NonNull LinearLayout linOptions,
       @NonNull LinearLayout linPaintOptions, @NonNull LinearLayout linPencil,
       @NonNull LinearLayout linRedo, @NonNull LinearLayout linSaturation,
       @NonNull LinearLayout linSaturationSeekLayout, @NonNull LinearLayout linSaveCancel,
       @NonNull LinearLayout linSharpen, @NonNull LinearLayout linSharpenSeekLayout,
       @NonNull LinearLayout linSquare, @NonNull LinearLayout linText,
       @NonNull LinearLayout linTextOptions, @NonNull LinearLayout linUndo,
       @NonNull LinearLayout llAddText, @NonNull LinearLayout llAdjust,
       @NonNull LinearLayout llBrighte, @NonNull LinearLayout llCircle,
       @NonNull LinearLayout llColor, @NonNull LinearLayout llContrast,
       @NonNull LinearLayout llFilter, @NonNull LinearLayout llHue, @NonNull LinearLayout llLine,
       @NonNull LinearLayout llPaint, @NonNull LinearLayout llPencil,
       @NonNull LinearLayout llRectangle, @NonNull LinearLayout llSaturation,
       @NonNull LinearLayout llSharpen, @NonNull PaintView paintView,
       @NonNull RecyclerView rcvFilter, @NonNull SeekBar seekBrightness,
       @NonNull SeekBar seekContrast, @NonNull SeekBar seekHue, @NonNull SeekBar seekSaturation,
       @NonNull SeekBar seekSharpen, @NonNull FrameLayout textFragmentContainer,
       @NonNull FrameLayout textViewContainer, @NonNull TextView tvAdjust, @NonNull TextView tvCrop,
       @NonNull TextView tvDraw, @NonNull TextView tvFilter, @NonNull TextView tvText,
       @NonNull TextView txtCancel, @NonNull TextView txtSave) {
     // No null checks here; bind, the only caller, has already returned early through the throw
     // for any null.
     this.rootView = rootView;
     this.cnsTextLayout = cnsTextLayout;
     this.imgBack = imgBack;
     this.imgBrightness = imgBrightness;
     this.imgCancelAdjust = imgCancelAdjust;
     this.imgCancelFilter = imgCancelFilter;
     this.imgCancelPaint = imgCancelPaint;
     this.imgCancelText = imgCancelText;
     this.imgContrast = imgContrast;
     this.imgDoneAdjust = imgDoneAdjust;
     this.imgDoneFilter = imgDoneFilter;
     this.imgDonePaint = imgDonePaint;
     this.imgDoneText = imgDoneText;
     this.imgEdit = imgEdit;
     this.imgHue = imgHue;
     this.imgSaturation = imgSaturation;
     this.imgSharpen = imgSharpen;
     this.ivCircle = ivCircle;
     this.ivColor = ivColor;
     this.ivLine = ivLine;
     this.ivPencil = ivPencil;
     this.ivRect = ivRect;
     this.linAdjust = linAdjust;
     this.linAdjustOptions = linAdjustOptions;
     this.linBrightness = linBrightness;
     this.linBrightnessSeekLayout = linBrightnessSeekLayout;
     this.linCircle = linCircle;
     this.linColor = linColor;
     this.linContrast = linContrast;
     this.linContrastSeekLayout = linContrastSeekLayout;
     this.linCrop = linCrop;
     this.linDraw = linDraw;
     this.linFilter = linFilter;
     this.linFilterRecycler = linFilterRecycler;
     this.linHue = linHue;
     this.linHueSeekLayout = linHueSeekLayout;
     this.linLine = linLine;
     this.linOptions = linOptions;
     this.linPaintOptions = linPaintOptions;
     this.linPencil = linPencil;
     this.linRedo = linRedo;
     this.linSaturation = linSaturation;
     this.linSaturationSeekLayout = linSaturationSeekLayout;
     this.linSaveCancel = linSaveCancel;
     this.linSharpen = linSharpen;
     this.linSharpenSeekLayout = linSharpenSeekLayout;
     this.linSquare = linSquare;
     this.linText = linText;
     this.linTextOptions = linTextOptions;
     this.linUndo = linUndo;
     this.llAddText = llAddText;
     this.llAdjust = llAdjust;
     this.llBrighte = llBrighte;
     this.llCircle = llCircle;
     this.llColor = llColor;
     this.llContrast = llContrast;
     this.llFilter = llFilter;
     this.llHue = llHue;
     this.llLine = llLine;
     this.llPaint = llPaint;
     this.llPencil = llPencil;
     this.llRectangle = llRectangle;
     this.llSaturation = llSaturation;
     this.llSharpen = llSharpen;
     this.paintView = paintView;
     this.rcvFilter = rcvFilter;
     this.seekBrightness = seekBrightness;
     this.seekContrast = seekContrast;
     this.seekHue = seekHue;
     this.seekSaturation = seekSaturation;
     this.seekSharpen = seekSharpen;
     this.textFragmentContainer = textFragmentContainer;
     this.textViewContainer = textViewContainer;
     this.tvAdjust = tvAdjust;
     this.tvCrop = tvCrop;
     this.tvDraw = tvDraw;
     this.tvFilter = tvFilter;
     this.tvText = tvText;
     this.txtCancel = txtCancel;
     this.txtSave = txtSave;
   }

   /**
    * Returns the stored root, not a copy, so the caller attaches the same tree these fields point
    * into.
    */
   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   /**
    * Delegates with a null parent and no attach; the result has no parent and no parent-derived
    * layout params.
    */
   @NonNull
   public static ActivityImageEditingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityImageEditingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach is false because the inflater would otherwise return parent, and bind would then
     // search and cast the parent.
     View root = inflater.inflate(R.layout.activity_image_editing, parent, false);
     // A true attachToParent needs a non-null parent, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Also accepts a tree inflated elsewhere. findChildViewById walks only the children of
    * rootView, so the root's own id is ignored, and a non-ViewGroup rootView makes every lookup
    * return null, so bind throws naming cnsTextLayout.
    */
   @NonNull
   public static ActivityImageEditingBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       // Lookups follow field order, so a missing cnsTextLayout is reported first, whatever else
       // is also missing.
       id = R.id.cnsTextLayout;
       ConstraintLayout cnsTextLayout = ViewBindings.findChildViewById(rootView, id);
       if (cnsTextLayout == null) {
         break missingId;
       }

       id = R.id.imgBack;
       ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
       if (imgBack == null) {
         break missingId;
       }

       id = R.id.imgBrightness;
       ImageView imgBrightness = ViewBindings.findChildViewById(rootView, id);
       if (imgBrightness == null) {
         break missingId;
       }

       id = R.id.imgCancelAdjust;
       ImageView imgCancelAdjust = ViewBindings.findChildViewById(rootView, id);
       if (imgCancelAdjust == null) {
         break missingId;
       }

       id = R.id.imgCancelFilter;
       ImageView imgCancelFilter = ViewBindings.findChildViewById(rootView, id);
       if (imgCancelFilter == null) {
         break missingId;
       }

       id = R.id.imgCancelPaint;
       ImageView imgCancelPaint = ViewBindings.findChildViewById(rootView, id);
       if (imgCancelPaint == null) {
         break missingId;
       }

       id = R.id.imgCancelText;
       ImageView imgCancelText = ViewBindings.findChildViewById(rootView, id);
       if (imgCancelText == null) {
         break missingId;
       }

       id = R.id.imgContrast;
       ImageView imgContrast = ViewBindings.findChildViewById(rootView, id);
       if (imgContrast == null) {
         break missingId;
       }

       // Each lookup overwrites id before searching, so when a break happens id always names the
       // view that was just searched for.
       id = R.id.imgDoneAdjust;
       ImageView imgDoneAdjust = ViewBindings.findChildViewById(rootView, id);
       if (imgDoneAdjust == null) {
         break missingId;
       }

       id = R.id.imgDoneFilter;
       ImageView imgDoneFilter = ViewBindings.findChildViewById(rootView, id);
       if (imgDoneFilter == null) {
         break missingId;
       }

       id = R.id.imgDonePaint;
       ImageView imgDonePaint = ViewBindings.findChildViewById(rootView, id);
       if (imgDonePaint == null) {
         break missingId;
       }

       id = R.id.imgDoneText;
       ImageView imgDoneText = ViewBindings.findChildViewById(rootView, id);
       if (imgDoneText == null) {
         break missingId;
       }

       // The thirteenth lookup and the first with a library type; if a view with id imgEdit exists
       // but is another class, the failure is a ClassCastException on this line, not the
       // missing-view exception.
       id = R.id.imgEdit;
       GPUImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
       if (imgEdit == null) {
         break missingId;
       }

       id = R.id.imgHue;
       ImageView imgHue = ViewBindings.findChildViewById(rootView, id);
       if (imgHue == null) {
         break missingId;
       }

       id = R.id.imgSaturation;
       ImageView imgSaturation = ViewBindings.findChildViewById(rootView, id);
       if (imgSaturation == null) {
         break missingId;
       }

       id = R.id.imgSharpen;
       ImageView imgSharpen = ViewBindings.findChildViewById(rootView, id);
       if (imgSharpen == null) {
         break missingId;
       }

       id = R.id.ivCircle;
       ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
       if (ivCircle == null) {
         break missingId;
       }

       id = R.id.ivColor;
       ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
       if (ivColor == null) {
         break missingId;
       }

       id = R.id.ivLine;
       ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
       if (ivLine == null) {
         break missingId;
       }

       id = R.id.ivPencil;
       ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
       if (ivPencil == null) {
         break missingId;
       }

       id = R.id.ivRect;
       ImageView ivRect = ViewBindings.findChildViewById(rootView, id);
       if (ivRect == null) {
         break missingId;
       }

       // Twenty-eight lin-prefixed LinearLayout lookups follow, from linAdjust to linUndo, then
       // fourteen ll-prefixed ones; all of them accept any LinearLayout subclass.
       id = R.id.linAdjust;
       LinearLayout linAdjust = ViewBindings.findChildViewById(rootView, id);
       if (linAdjust == null) {
         break missingId;
       }

       id = R.id.linAdjustOptions;
       LinearLayout linAdjustOptions = ViewBindings.findChildViewById(rootView, id);
       if (linAdjustOptions == null) {
         break missingId;
       }

       id = R.id.linBrightness;
       LinearLayout linBrightness = ViewBindings.findChildViewById(rootView, id);
       if (linBrightness == null) {
         break missingId;
       }

       id = R.id.linBrightnessSeekLayout;
       LinearLayout linBrightnessSeekLayout = ViewBindings.findChildViewById(rootView, id);
       if (linBrightnessSeekLayout == null) {
         break missingId;
       }

       id = R.id.linCircle;
       LinearLayout linCircle = ViewBindings.findChildViewById(rootView, id);
       if (linCircle == null) {
         break missingId;
       }

       id = R.id.linColor;
       LinearLayout linColor = ViewBindings.findChildViewById(rootView, id);
       if (linColor == null) {
         break missingId;
       }

       id = R.id.linContrast;
       LinearLayout linContrast = ViewBindings.findChildViewById(rootView, id);
       if (linContrast == null) {
         break missingId;
       }

       id = R.id.linContrastSeekLayout;
       LinearLayout linContrastSeekLayout = ViewBindings.findChildViewById(rootView, id);
       if (linContrastSeekLayout == null) {
         break missingId;
       }

       id = R.id.linCrop;
       LinearLayout linCrop = ViewBindings.findChildViewById(rootView, id);
       if (linCrop == null) {
         break missingId;
       }

       id = R.id.linDraw;
       LinearLayout linDraw = ViewBindings.findChildViewById(rootView, id);
       if (linDraw == null) {
         break missingId;
       }

       id = R.id.linFilter;
       LinearLayout linFilter = ViewBindings.findChildViewById(rootView, id);
       if (linFilter == null) {
         break missingId;
       }

       id = R.id.linFilterRecycler;
       LinearLayout linFilterRecycler = ViewBindings.findChildViewById(rootView, id);
       if (linFilterRecycler == null) {
         break missingId;
       }

       id = R.id.linHue;
       LinearLayout linHue = ViewBindings.findChildViewById(rootView, id);
       if (linHue == null) {
         break missingId;
       }

       id = R.id.linHueSeekLayout;
       LinearLayout linHueSeekLayout = ViewBindings.findChildViewById(rootView, id);
       if (linHueSeekLayout == null) {
         break missingId;
       }

       id = R.id.linLine;
       LinearLayout linLine = ViewBindings.findChildViewById(rootView, id);
       if (linLine == null) {
         break missingId;
       }

       id = R.id.linOptions;
       LinearLayout linOptions = ViewBindings.findChildViewById(rootView, id);
       if (linOptions == null) {
         break missingId;
       }

       id = R.id.linPaintOptions;
       LinearLayout linPaintOptions = ViewBindings.findChildViewById(rootView, id);
       if (linPaintOptions == null) {
         break missingId;
       }

       id = R.id.linPencil;
       LinearLayout linPencil = ViewBindings.findChildViewById(rootView, id);
       if (linPencil == null) {
         break missingId;
       }

       id = R.id.linRedo;
       LinearLayout linRedo = ViewBindings.findChildViewById(rootView, id);
       if (linRedo == null) {
         break missingId;
       }

       id = R.id.linSaturation;
       LinearLayout linSaturation = ViewBindings.findChildViewById(rootView, id);
       if (linSaturation == null) {
         break missingId;
       }

       id = R.id.linSaturationSeekLayout;
       LinearLayout linSaturationSeekLayout = ViewBindings.findChildViewById(rootView, id);
       if (linSaturationSeekLayout == null) {
         break missingId;
       }

       // Lookup forty-three of seventy-nine; if linSaveCancel is missing, nothing from the first
       // forty-two lookups is kept, because those locals live only inside the labelled block.
       id = R.id.linSaveCancel;
       LinearLayout linSaveCancel = ViewBindings.findChildViewById(rootView, id);
       if (linSaveCancel == null) {
         break missingId;
       }

       id = R.id.linSharpen;
       LinearLayout linSharpen = ViewBindings.findChildViewById(rootView, id);
       if (linSharpen == null) {
         break missingId;
       }

       id = R.id.linSharpenSeekLayout;
       LinearLayout linSharpenSeekLayout = ViewBindings.findChildViewById(rootView, id);
       if (linSharpenSeekLayout == null) {
         break missingId;
       }

       id = R.id.linSquare;
       LinearLayout linSquare = ViewBindings.findChildViewById(rootView, id);
       if (linSquare == null) {
         break missingId;
       }

       id = R.id.linText;
       LinearLayout linText = ViewBindings.findChildViewById(rootView, id);
       if (linText == null) {
         break missingId;
       }

       id = R.id.linTextOptions;
       LinearLayout linTextOptions = ViewBindings.findChildViewById(rootView, id);
       if (linTextOptions == null) {
         break missingId;
       }

       id = R.id.linUndo;
       LinearLayout linUndo = ViewBindings.findChildViewById(rootView, id);
       if (linUndo == null) {
         break missingId;
       }

       // Starts the ll-prefixed group; these ids are separate from the lin-prefixed ones, so a
       // layout that has only linCircle still fails when bind reaches llCircle.
       id = R.id.llAddText;
       LinearLayout llAddText = ViewBindings.findChildViewById(rootView, id);
       if (llAddText == null) {
         break missingId;
       }

       id = R.id.llAdjust;
       LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
       if (llAdjust == null) {
         break missingId;
       }

       id = R.id.llBrighte;
       LinearLayout llBrighte = ViewBindings.findChildViewById(rootView, id);
       if (llBrighte == null) {
         break missingId;
       }

       id = R.id.llCircle;
       LinearLayout llCircle = ViewBindings.findChildViewById(rootView, id);
       if (llCircle == null) {
         break missingId;
       }

       id = R.id.llColor;
       LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
       if (llColor == null) {
         break missingId;
       }

       id = R.id.llContrast;
       LinearLayout llContrast = ViewBindings.findChildViewById(rootView, id);
       if (llContrast == null) {
         break missingId;
       }

       id = R.id.llFilter;
       LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
       if (llFilter == null) {
         break missingId;
       }

       id = R.id.llHue;
       LinearLayout llHue = ViewBindings.findChildViewById(rootView, id);
       if (llHue == null) {
         break missingId;
       }

       id = R.id.llLine;
       LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
       if (llLine == null) {
         break missingId;
       }

       id = R.id.llPaint;
       LinearLayout llPaint = ViewBindings.findChildViewById(rootView, id);
       if (llPaint == null) {
         break missingId;
       }

       id = R.id.llPencil;
       LinearLayout llPencil = ViewBindings.findChildViewById(rootView, id);
       if (llPencil == null) {
         break missingId;
       }

       id = R.id.llRectangle;
       LinearLayout llRectangle = ViewBindings.findChildViewById(rootView, id);
       if (llRectangle == null) {
         break missingId;
       }

       id = R.id.llSaturation;
       LinearLayout llSaturation = ViewBindings.findChildViewById(rootView, id);
       if (llSaturation == null) {
         break missingId;
       }

       id = R.id.llSharpen;
       LinearLayout llSharpen = ViewBindings.findChildViewById(rootView, id);
       if (llSharpen == null) {
         break missingId;
       }

       // The sixty-fourth lookup; the name is checked only after the sixty-three earlier views
       // were found, so a missing paintView is reported only when no earlier id is missing.
       id = R.id.paintView;
       PaintView paintView = ViewBindings.findChildViewById(rootView, id);
       if (paintView == null) {
         break missingId;
       }

       // A missing rcvFilter is reported even if linFilterRecycler, found earlier, exists; each id
       // is checked independently.
       id = R.id.rcvFilter;
       RecyclerView rcvFilter = ViewBindings.findChildViewById(rootView, id);
       if (rcvFilter == null) {
         break missingId;
       }

       // Five SeekBar lookups in a row; a subclass such as AppCompatSeekBar passes, and any other
       // class fails the implicit cast.
       id = R.id.seekBrightness;
       SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
       if (seekBrightness == null) {
         break missingId;
       }

       id = R.id.seekContrast;
       SeekBar seekContrast = ViewBindings.findChildViewById(rootView, id);
       if (seekContrast == null) {
         break missingId;
       }

       id = R.id.seekHue;
       SeekBar seekHue = ViewBindings.findChildViewById(rootView, id);
       if (seekHue == null) {
         break missingId;
       }

       id = R.id.seekSaturation;
       SeekBar seekSaturation = ViewBindings.findChildViewById(rootView, id);
       if (seekSaturation == null) {
         break missingId;
       }

       id = R.id.seekSharpen;
       SeekBar seekSharpen = ViewBindings.findChildViewById(rootView, id);
       if (seekSharpen == null) {
         break missingId;
       }

       // Two FrameLayout lookups; a FrameLayout subclass at either id passes.
       id = R.id.textFragmentContainer;
       FrameLayout textFragmentContainer = ViewBindings.findChildViewById(rootView, id);
       if (textFragmentContainer == null) {
         break missingId;
       }

       id = R.id.textViewContainer;
       FrameLayout textViewContainer = ViewBindings.findChildViewById(rootView, id);
       if (textViewContainer == null) {
         break missingId;
       }

       // The seven TextView lookups end the sequence; txtSave comes last, so a missing txtSave is
       // reported only when all seventy-eight earlier views exist.
       id = R.id.tvAdjust;
       TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
       if (tvAdjust == null) {
         break missingId;
       }

       id = R.id.tvCrop;
       TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
       if (tvCrop == null) {
         break missingId;
       }

       id = R.id.tvDraw;
       TextView tvDraw = ViewBindings.findChildViewById(rootView, id);
       if (tvDraw == null) {
         break missingId;
       }

       id = R.id.tvFilter;
       TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
       if (tvFilter == null) {
         break missingId;
       }

       id = R.id.tvText;
       TextView tvText = ViewBindings.findChildViewById(rootView, id);
       if (tvText == null) {
         break missingId;
       }

       id = R.id.txtCancel;
       TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
       if (txtCancel == null) {
         break missingId;
       }

       id = R.id.txtSave;
       TextView txtSave = ViewBindings.findChildViewById(rootView, id);
       if (txtSave == null) {
         break missingId;
       }

       // Reached only when all seventy-nine views were found.
       return new ActivityImageEditingBinding((RelativeLayout) rootView, cnsTextLayout, imgBack,
           imgBrightness, imgCancelAdjust, imgCancelFilter, imgCancelPaint, imgCancelText,
           imgContrast, imgDoneAdjust, imgDoneFilter, imgDonePaint, imgDoneText, imgEdit, imgHue,
           imgSaturation, imgSharpen, ivCircle, ivColor, ivLine, ivPencil, ivRect, linAdjust,
           linAdjustOptions, linBrightness, linBrightnessSeekLayout, linCircle, linColor,
           linContrast, linContrastSeekLayout, linCrop, linDraw, linFilter, linFilterRecycler,
           linHue, linHueSeekLayout, linLine, linOptions, linPaintOptions, linPencil, linRedo,
           linSaturation, linSaturationSeekLayout, linSaveCancel, linSharpen, linSharpenSeekLayout,
           linSquare, linText, linTextOptions, linUndo, llAddText, llAdjust, llBrighte, llCircle,
           llColor, llContrast, llFilter, llHue, llLine, llPaint, llPencil, llRectangle,
           llSaturation, llSharpen, paintView, rcvFilter, seekBrightness, seekContrast, seekHue,
           seekSaturation, seekSharpen, textFragmentContainer, textViewContainer, tvAdjust, tvCrop,
           tvDraw, tvFilter, tvText, txtCancel, txtSave);
     }
     // id is always set here, because every break follows an assignment; getResourceName turns it
     // into the package:type/entry form, such as a name ending in id/txtSave.
     String missingId = rootView.getResources().getResourceName(id);
     // A plain NullPointerException, so a caller that wants to recover from a mismatched layout
     // has to catch that class, not a binding-specific type.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
