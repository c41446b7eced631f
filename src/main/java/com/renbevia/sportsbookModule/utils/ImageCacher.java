/*
 * Loads images into ImageViews with Picasso. The URL is built from the NetworkConstants
 * image-folder or flag-folder path, then the image name, then ".png". The placeholder shows while
 * a load runs and the error image shows if it fails. Overloads that take a tag pass it to Picasso,
 * so those requests can be grouped by tag, for example to pause or cancel them together.
 */
package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.squareup.picasso.Picasso;

public class ImageCacher {
    /**
     * This one static builder is replaced at the start of each load, so an earlier URL's text is
     * never carried into the next one.
     */
    private static StringBuilder stringBuilder = new StringBuilder();

    public static final String PNG = ".png";

    public static void loadImage(Context context, String imageName,
                                 int defaultImageId, int errorImageId,
                                 ImageView target, NetworkConstants networkConstants) {
        stringBuilder = new StringBuilder();
        // With folder path P and image name "logo", the URL loaded is P followed by "logo.png".
        Picasso.with(context).load(stringBuilder.append(networkConstants.getImageFolderPath()).append(imageName)
                .append(PNG).toString())
                .placeholder(defaultImageId)
                .error(errorImageId)
                .into(target);
    }

    /**
     * Loads the URI exactly as given, with no placeholder or error image and no ".png" appended.
     */
    public static void loadImage(Context context, ImageView target, String uri) {
        Picasso.with(context).load(uri).into(target);
    }

    public static void loadImage(Context context, String imageName,
                                 int defaultImageId, int errorImageId,
                                 ImageView target, NetworkConstants networkConstants, String tag) {
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFolderPath()).append(imageName).append(PNG).toString())
                .placeholder(defaultImageId)
                .tag(tag)
                .error(errorImageId)
                .into(target);
    }

    /**
     * Same as the tagged loadImage, but the path comes from the flags folder instead of the image
     * folder.
     */
    public static void loadFlagImage(Context context, String imageName,
                                     int defaultImageId, int errorImageId,
                                     ImageView target, NetworkConstants networkConstants, String tag) {
        stringBuilder = new StringBuilder();
        Picasso.with(context)
                .load(stringBuilder.append(networkConstants.getImageFlagsFolderPath()).append(imageName).append(PNG).toString())
                .placeholder(defaultImageId)
                .tag(tag)
                .error(errorImageId)
                .into(target);
    }

    public static void loadFlagImage(Context context, String imageName,
                                     int defaultImageId, int errorImageId,
                                     ImageView target, NetworkConstants networkConstants) {
        stringBuilder = new StringBuilder();
        Picasso.with(context).load(stringBuilder
                .append(networkConstants.getImageFlagsFolderPath())
                .append(imageName).append(PNG).toString())
                .placeholder(defaultImageId)
                .error(errorImageId)
                .into(target);
    }
}
