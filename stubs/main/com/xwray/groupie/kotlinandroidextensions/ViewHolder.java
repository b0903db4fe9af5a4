/*
 * Stand-in for com.xwray.groupie.kotlinandroidextensions.ViewHolder of Groupie's Kotlin Android
 * Extensions module: a holder that also exposes its root view as containerView.
 */
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewHolder extends com.xwray.groupie.ViewHolder {

    private final View containerView;

    public ViewHolder(@NonNull View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    @NonNull
    public View getContainerView() {
        return containerView;
    }
}
