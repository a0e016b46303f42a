/*
 * Control page whose layout binds to the public listeners and status strings of this fragment.
 * Start requires the accessibility service to be enabled and the overlay permission to be granted,
 * then starts that service and the gesture service with action "show"; stop stops the gesture
 * service. The statuses are recomputed and the fragment rebound after view creation and again in
 * o().
 */
package com.sylator.fullscreengesture.fragment;

import android.content.Intent;
import android.databinding.f;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.databinding.OperationFragmentBinding;
import com.sylator.fullscreengesture.permission.PermissionManager;
import com.sylator.fullscreengesture.service.FullScreenAccessibilityService;
import com.sylator.fullscreengesture.service.FullScreenGestureService;
import com.sylator.fullscreengesture.util.ServiceUtils;

public class OperationFragment extends BaseFragment{

	public View.OnClickListener startListener;
	public View.OnClickListener stopListener;
	public View.OnClickListener floatPermissionListener;
	public View.OnClickListener accessibilityCheckListener;

	public String accessibilityStatus;
	public String floatWindowStatus;

	private OperationFragmentBinding binding;

	private void initListeners(){

		startListener = new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// A disabled accessibility service is reported before a missing overlay
				// permission, and either one aborts the start.
				if(!ServiceUtils.isServiceEnabled(g(),FullScreenAccessibilityService.class.getName())){
					Toast.makeText(g(),R.string.need_accessibility, Toast.LENGTH_SHORT).show();
					return;
				}
				if(!PermissionManager.getInstance().hasPermission(g().getApplicationContext())){
					Toast.makeText(g(),R.string.need_float_window_permission,Toast.LENGTH_SHORT).show();
					return;
				}
				
				g().startService(new Intent(g(),FullScreenAccessibilityService.class));
				
				Intent service = new Intent(g(),FullScreenGestureService.class);
				service.putExtra("action", "show");
				// From API 26, starting a service from the background needs
				// startForegroundService, which obliges the service to call startForeground soon
				// after.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				    g().startForegroundService(service);
				} else {
					g().startService(service);
				}
				Toast.makeText(g(),R.string.gesture_service_on,Toast.LENGTH_SHORT).show();
			}

		};

		stopListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(g(), FullScreenGestureService.class);
				// stopService matches by component, so this extra has no effect on which service
				// stops.
				intent.putExtra("action", "show");
				g().stopService(intent);
				Toast.makeText(g(),R.string.gesture_service_off, Toast.LENGTH_SHORT).show();
			}
		};

		floatPermissionListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PermissionManager.getInstance().requestPermission(view.getContext());
			}
		};

		// Opens the accessibility settings only while the service is off; otherwise it just
		// confirms with a toast.
		accessibilityCheckListener = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(!ServiceUtils.isServiceEnabled(g(), FullScreenAccessibilityService.class.getName())){
					ServiceUtils.openAccessibilitySettings(g());
				}else{
					Toast.makeText(g().getApplicationContext(), R.string.request_accessibility_success, 
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Fills plain fields the binding does not observe, so each refresh is followed by setFragment
	 * to make the layout re-read them.
	 */
	private void refreshStatus(){
		accessibilityStatus = ServiceUtils.isServiceEnabled(g(),FullScreenAccessibilityService.class.getName()) ?
				h().getString(R.string.statu_on):
				h().getString(R.string.status_off);

		floatWindowStatus = PermissionManager.getInstance().hasPermission(e()) ?
				h().getString(R.string.statu_on) :
				h().getString(R.string.status_off);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated with a null parent rather than container, so the root gets no layout params
		// from a parent.
		binding = (OperationFragmentBinding) f.a(l(),R.layout.operation_fragment,null,false);
		return binding.d();
	}

	@Override
	public void a(View view, Bundle savedInstanceState){
		// Listeners are built before setFragment so the layout receives non-null handlers.
		initListeners();
		refreshStatus();
		binding.setFragment(this);
	}

	@Override
	protected String getPageName() {
		return "instrument";
	}


	@Override
	public void o() {
		super.o();
		refreshStatus();
		binding.setFragment(this);
	}
}
