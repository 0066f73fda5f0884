/*
 * Inflates a layout and binds it to a presentation model through a RoboBinding factory that knows
 * three extra one-way attributes. Each inflateAndBind call builds a new factory with
 * newBinderFactory, gets a ViewBinder for the context and lets it inflate and bind. Layout
 * attributes named enabled, src and progress are then routed to the nested attribute classes.
 * Those classes push each new property value onto the view.
 */
package com.fenrorex.househelperclient.Base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;
import org.robobinding.customviewbinding.CustomViewBinding;
import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

/**
 * RoboBinding's Binders plus the attributes RoboBinding 0.8.14 lacks: bind:enabled on any View,
 * bind:src on an ImageView (a Drawable) and bind:progress on a ProgressBar (an Integer).
 */
public class Binders {

    /**
     * Inflates without a parent, so layout params from the layout's root element are not resolved
     * against any container.
     */
    public static View inflateAndBind(Context context, int layoutId, Object presentationModel) {
        return newBinderFactory().createViewBinder(context).inflateAndBind(layoutId, presentationModel);
    }

    /**
     * A null root takes the parent-less path and ignores attachToRoot. Otherwise attachToRoot
     * picks between adding the view to root and only using root to resolve layout params.
     */
    public static View inflateAndBind(Context context, int layoutId, Object presentationModel, ViewGroup root, boolean attachToRoot) {
        ViewBinder viewBinder = newBinderFactory().createViewBinder(context);
        if (root == null) {
            return viewBinder.inflateAndBind(layoutId, presentationModel);
        }
        return attachToRoot ? viewBinder.inflateAndBind(layoutId, presentationModel, root)
                : viewBinder.inflateAndBindWithoutAttachingToRoot(layoutId, presentationModel, root);
    }

    /**
     * Each extend call adds attributes for that view class and its subclasses. An ImageView
     * therefore also gets enabled through the View mapping. The strings are the attribute names
     * used in layouts, such as bind:enabled.
     */
    private static BinderFactory newBinderFactory() {
        return new BinderFactoryBuilder()
                .add(CustomViewBinding.extend(View.class, new ViewBinding<View>() {
                    @Override
                    public void mapBindingAttributes(BindingAttributeMappings<View> mappings) {
                        mappings.mapOneWayProperty(EnabledAttribute.class, "enabled");
                    }
                }))
                .add(CustomViewBinding.extend(ImageView.class, new ViewBinding<ImageView>() {
                    @Override
                    public void mapBindingAttributes(BindingAttributeMappings<ImageView> mappings) {
                        mappings.mapOneWayProperty(SrcAttribute.class, "src");
                    }
                }))
                .add(CustomViewBinding.extend(ProgressBar.class, new ViewBinding<ProgressBar>() {
                    @Override
                    public void mapBindingAttributes(BindingAttributeMappings<ProgressBar> mappings) {
                        mappings.mapOneWayProperty(ProgressAttribute.class, "progress");
                    }
                }))
                .build();
    }

    /**
     * The Boolean is unboxed by setEnabled, so the bound property must not be null.
     */
    public static class EnabledAttribute implements OneWayPropertyViewAttribute<View, Boolean> {
        @Override
        public void updateView(View view, Boolean newValue) {
            view.setEnabled(newValue);
        }
    }

    public static class SrcAttribute implements OneWayPropertyViewAttribute<ImageView, Drawable> {
        @Override
        public void updateView(ImageView view, Drawable newValue) {
            view.setImageDrawable(newValue);
        }
    }

    /**
     * The Integer is unboxed by setProgress, so the bound property must not be null. The value is
     * passed through unscaled, against the bar's own max.
     */
    public static class ProgressAttribute implements OneWayPropertyViewAttribute<ProgressBar, Integer> {
        @Override
        public void updateView(ProgressBar view, Integer newValue) {
            view.setProgress(newValue);
        }
    }
}
