/*
 * Expanded Cast controller screen that adds a cast route button to the menu it inherits.
 */
package com.normenix.player.chromecastfeature;

import android.view.Menu;

import com.normenix.player.R;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Activity that displays the expanded controls.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base controller sets up its menu first; the expanded_controller items are then
        // inflated and the route button is attached to media_route_menu_item.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}
