/*
 * Custom retest button that inflates its own layout and detects clicks by hand in a touch listener
 * on the inflated child. A press swaps the icon, background and text color, and a drag beyond
 * SCROLL_THRESHOLD in either axis drops the pending click. On release the stored listener fires
 * only if the press was not dropped, and release or cancel both restore the resting look.
 */
package com.weldabex.cloudcheck.smartifi.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

public class RetestCloudcheckButton extends FrameLayout {

	// =================
    // AIMS
    // =================

    private ImageView ivRunTestAgain;
    private TextView txtRunTestAgain;
    /**
     * Receives clicks from the touch listener; it is set through setOnclickListener, which is
     * separate from View.setOnClickListener, so the standard setter does not feed it. It must be
     * set before the first tap, since ACTION_UP calls it without a null check.
     */
    public OnClickListener mClickListener;

    // =================
    // PRIVATE MEMBERS
    // =================
    
    private IResourceProvider resProv;
    
    /**
     * Per-axis movement in pixels beyond which a press stops counting as a click; e.g. a 12 px
     * move in x drops it even when y is unchanged.
     */
    private final float SCROLL_THRESHOLD = 10; 
    /**
     * True from ACTION_DOWN until movement exceeds the threshold; read on ACTION_UP.
     */
    private boolean isOnClick;
    private float mDownX;
    private float mDownY;

    public RetestCloudcheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public RetestCloudcheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RetestCloudcheckButton(Context context) {
        super(context);
        init();
    }

    public void setOnclickListener(OnClickListener clickListener)
    {
        mClickListener = clickListener;
    }
    
    private void init() {
    	final View v = View.inflate(getContext(), R.layout.retest_cloudcheck_button, null);
    	// Inflated without a parent and then added, so this FrameLayout wraps the layout's root,
    	// and the touch listener sits on that root.
    	addView(v);
    	
        resProv = ResourceManager.getResourceProvider();
       
        ivRunTestAgain = (ImageView) v.findViewById(R.id.iv_run_test_again);
        txtRunTestAgain = (TextView)v.findViewById(R.id.txt_run_test_again);        
        txtRunTestAgain.setText(resProv.getString(ResourceConstants.run_test_again));

        v.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
            	final int action = event.getAction();
            	switch (action & MotionEvent.ACTION_MASK) {
            	case MotionEvent.ACTION_DOWN:
                	mDownX = event.getX();
                	mDownY = event.getY();
                	isOnClick = true;
                	
                	ivRunTestAgain.setImageDrawable(getResources().getDrawable(R.drawable.start_left_normal));
                	v.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_start_button_pressed));
                	txtRunTestAgain.setTextColor(getResources().getColor(android.R.color.white));
            		break;
            		
            	case MotionEvent.ACTION_MOVE:
                    if (isOnClick) {                        
                        if ((Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD) || (Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)) {
                        	isOnClick = false;
                        }
                    }            		
            		break;
            		
            	case MotionEvent.ACTION_UP:
            	case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL shares this branch only to restore the resting look; the
                    // listener fires only on a real ACTION_UP.
                    if (isOnClick && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    	mClickListener.onClick(RetestCloudcheckButton.this);                            
                    }
                    
                    ivRunTestAgain.setImageDrawable(getResources().getDrawable(R.drawable.start_left_pressed));
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_start_button_unpress));
                    txtRunTestAgain.setTextColor(getResources().getColor(R.color.medium_blue_progress_bar));      	
            		break;        		
            	}
            	

                // Returning true consumes every event, which keeps ACTION_MOVE and ACTION_UP
                // coming to this listener after ACTION_DOWN.
                return true;
            }
        });
    }    
}
