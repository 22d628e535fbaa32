/*
 * Camera screen that scans QR codes and verifies them with the server. onResume opens the camera
 * when permission is granted, picks a preview size and attaches QRPreviewCallback. That callback
 * decodes each frame inside the crop region that PreviewLayoutListener and updateCropRegion derive
 * from the on-screen QR frame. A decoded code goes to verifyQRCode, which sets verifying so that
 * only one request runs at a time. onPause releases the camera, so each resume builds a fresh
 * preview.
 */
package com.lorbeno.mobile.punchcard;

import android.Manifest;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiEndpoints;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.core.datamodel.punchcard.ScanQRCodeResponse;
import com.lorbeno.mobile.log.TestLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QRScanFragment extends BaseFragment implements AppConfig{
	String logTag = getClass().toString();
	FrameLayout previewContainer;
	/**
	 * Preview frame size in pixels as chosen by getOptimalPreviewSize; it is set in startCamera
	 * and read by QRPreviewCallback.
	 */
	int previewWidth;
	int previewHeight;
	
	int screenWidth;
	int screenHeight;
	int containerWidth;
	int containerHeight;
	Button captureButton;
	Button drawRectButton;
	CameraPreview previewView;
	Camera camera;
	ImageButton closeButton;
	
	ImageView qrCodeView;
	int qrCodeWidth;
	int qrCodeHeight;
	/**
	 * Bounds of the QR frame view in view pixels relative to its parent, as recorded by
	 * PreviewLayoutListener.
	 */
	int qrCodeLeft;
	int qrCodeTop;
	/**
	 * The same bounds scaled into preview-frame pixels by updateCropRegion; QRPreviewCallback
	 * swaps cropLeft and cropTop for landscape frames.
	 */
	int cropLeft;
	int cropTop;
	int cropWidth;
	int cropHeight;
	/**
	 * True while a QR code request is in flight; QRPreviewCallback skips new codes while it is
	 * set, and PunchCardDetailCallback clears it when no card matches.
	 */
	boolean verifying = false;
	com.google.zxing.MultiFormatReader qrReader;
	/**
	 * Any exception from Camera.open is swallowed and yields null; startCamera checks for null and
	 * then leaves the preview empty.
	 */
	public static Camera openCamera(){  
	    Camera camera = null;  
	    try{  
	        camera = Camera.open();  
	    }catch(Exception e){  
	    }  
	    return camera;  
	}  
	
	private Camera.PreviewCallback previewCallback = new QRPreviewCallback( this );
	
	Camera.AutoFocusCallback autoFocusCallback = new FocusCallback( this );
	/**
	 * The preview callback is cleared first so that no frame reaches QRPreviewCallback during
	 * release; setting camera to null makes a second call a no-op.
	 */
	private void releaseCamera(){  
	    if (camera != null){     
	        camera.setPreviewCallback(null);       
	        camera.cancelAutoFocus();
	        previewView.getHolder().removeCallback(previewView);
	        camera.release();        
	        camera = null;
	    }  
	}  
	//QR Code
	void fetchPunchCards( final ScanQRCodeResponse response ) {
		// Sends the merchant id from the scan response; PunchCardDetailCallback then opens the
		// card whose id matches the response's user punch-card id.
		requestTask = getDataManager().request( ApiEndpoints.merchantPunchCards, new MerchantIdParams( this, response ),
				GetPunchCardListResponse.class, new PunchCardDetailCallback( this, response ) );
	}
	
	void verifyQRCode( String qrCode ) {
		TestLogger.info( logTag, "verifyQRCodeByAPI() called qrCode = " + qrCode );

		// The flag is set before the request so that codes decoded in the meantime are not sent
		// again.
		verifying = true;
		HashMap< String, String > params = new HashMap< String, String >();
		params.put( "qr_code", qrCode );
		
		// The JSON string is only logged, while the request itself is given the params map.
		String paramString = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson( params ).toString();
		TestLogger.info( logTag, "verifyQRCodeByAPI() paramString = " + paramString );
		requestTask =
				getDataManager().request( ApiEndpoints.qrPunch, params, ScanQRCodeResponse.class,
						new ScanQRCallback( this ) );
	}
	
	
	
	/**
	 * Drops sizes below 480x320 and sizes whose landscape aspect ratio differs from the screen's
	 * by more than 0.15. It returns an exact screen match as soon as one is seen, otherwise the
	 * largest remaining size, otherwise the camera's current size. For a 1920x1080 screen (ratio
	 * 1.778), 1280x960 (ratio 1.333) is dropped and 1280x720 is kept. It throws
	 * IllegalStateException if a fallback is needed but no current size exists.
	 */
	public Point getOptimalPreviewSize( Camera.Parameters cameraParams, Point screenResolution ) {
		List< Camera.Size > rawSupportedSizes = cameraParams.getSupportedPreviewSizes();
		if( rawSupportedSizes == null ) {
			Log.w( logTag, "Device returned no supported preview sizes; using default" );
			Camera.Size defaultSize = cameraParams.getPreviewSize();
			if( defaultSize == null ) {
				throw new IllegalStateException( "Parameters contained no preview size!" );
			}
			return new Point( defaultSize.width, defaultSize.height );
		}

		// Sort by size, descending
		List< Camera.Size > supportedPreviewSizes = new ArrayList<Camera.Size>( rawSupportedSizes );
		// Sorting a copy makes index 0 the largest size that survives filtering, because removal
		// keeps the order.
		Collections.sort( supportedPreviewSizes, new PreviewSizeComparator( this ) );

		double screenAspectRatio = (double)screenResolution.x / screenResolution.y;
		// Remove sizes that are unsuitable
		Iterator< Camera.Size > it = supportedPreviewSizes.iterator();
		while( it.hasNext() ) {
			Camera.Size supportedPreviewSize = it.next();
			int realWidth = supportedPreviewSize.width;
			int realHeight = supportedPreviewSize.height;
			if( realWidth * realHeight < 153600 ) { // Min 480 X 320 Resolution
				it.remove();
				continue;
			}

			boolean isCandidatePortrait = realWidth < realHeight;
			// Portrait candidates are flipped so their aspect ratios compare against the landscape
			// screen ratio.
			int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
			int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
			double aspectRatio = (double)maybeFlippedWidth / maybeFlippedHeight;
			double distortion = Math.abs( aspectRatio - screenAspectRatio );
			if( distortion > 0.15 ) {
				it.remove();
				continue;
			}

			// Exact match with the screen resolution
			if( maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y ) {
				Point exactPoint = new Point( realWidth, realHeight );
				Log.i( logTag, "Found preview size exactly matching screen size: " + exactPoint );
				return exactPoint;
			}
		}

		// If no exact match, use the largest remaining preview size.
		if( !supportedPreviewSizes.isEmpty() ) {
			Camera.Size largestPreview = supportedPreviewSizes.get( 0 );
			Point largestSize = new Point( largestPreview.width, largestPreview.height );
			Log.i( logTag, "Using largest suitable preview size: " + largestSize );
			return largestSize;
		}

		// Otherwise fall back to the default preview size
		Camera.Size defaultPreview = cameraParams.getPreviewSize();
		if( defaultPreview == null ) {
			throw new IllegalStateException( "Parameters contained no preview size!" );
		}
		Point defaultSize = new Point( defaultPreview.width, defaultPreview.height );
		Log.i( logTag, "No suitable preview sizes, using default: " + defaultSize );
		return defaultSize;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_scan_qr;
	}
	
	@Override
	protected void initViews( View rootView ) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		TestLogger.info( logTag, "Screen width=" + screenWidth + ", height=" + screenHeight );
		qrReader = new com.google.zxing.MultiFormatReader(); 
		previewContainer = (FrameLayout)rootView.findViewById( R.id.fl_carmeraPreview );
		qrCodeView = (ImageView)rootView.findViewById( R.id.iv_qrCode );
		// The frame's bounds are only known after layout, so a one-shot global layout listener
		// captures them.
		qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener( new PreviewLayoutListener( this ) );
		
		closeButton = (ImageButton)rootView.findViewById( R.id.ibtn_close );
		closeButton.setOnClickListener( new CloseClickListener( this ) );
		((TextView)rootView.findViewById( R.id.tv_title )).setText( R.string.KW_SCAN_QR );
		initButtons( rootView );
		
		( (BaseActivity)getActivity() ).getToolbar().setVisibility( View.GONE );
	}
	
	/**
	 * Scales the QR frame view's bounds by realLen / viewLen and truncates the results to int. For
	 * example, viewLen 1600 and realLen 1920 give 1.2, so a left of 200 and a width of 500 become
	 * 240 and 600. The result relies on PreviewLayoutListener having run first.
	 */
	public void updateCropRegion( int viewLen, int realLen ) {
		double lenRatio = (double)realLen / (double)viewLen;
		cropLeft = (int)( (double)qrCodeLeft * lenRatio  );
		cropTop = (int)( (double)qrCodeTop * lenRatio  );
		cropWidth = (int)( (double)qrCodeWidth * lenRatio );
		cropHeight = (int)( (double)qrCodeHeight * lenRatio );
	}
	
	public void initButtons( View rootView ) {
		captureButton = (Button)rootView.findViewById( R.id.button_capture );
		captureButton.setOnClickListener( new EmptyClickListener( this ));
		
		drawRectButton = (Button)rootView.findViewById( R.id.btn_drawRect );
		drawRectButton.setOnClickListener( new DrawRectClickListener( this ) );
		
	}
	
	public void startCamera() {
		camera = openCamera();
		if( camera == null ) return;
        // Rotates the on-screen preview for the portrait screen; the frame bytes passed to
        // callbacks are not rotated by this call.
        camera.setDisplayOrientation( 90 );
        Camera.Parameters param = camera.getParameters();
        previewView = new CameraPreview( getActivity(), camera );
        // Continuous-picture focus needs no taps; otherwise, tapping the preview triggers
        // autofocus through FocusClickListener.
        if( param.getSupportedFocusModes().contains( "continuous-picture" ) )
        	param.setFocusMode( "continuous-picture" );
        else
        	previewView.setOnClickListener( new FocusClickListener( this ) );
        // Passing (max, min) gives a landscape screen size, which matches how
        // getOptimalPreviewSize flips its candidates.
        Point point = getOptimalPreviewSize( param, new Point( Math.max( screenWidth, screenHeight ), Math.min( screenWidth, screenHeight ) ));
        previewWidth = point.x;
        previewHeight = point.y;
        param.setPreviewSize( previewWidth, previewHeight );
        TestLogger.info( logTag, "Camera preview width=" + previewWidth + ", height=" + previewHeight );
        camera.setParameters( param );
        
        camera.setPreviewCallback( previewCallback );
        previewView.setPreviewCallback( previewCallback );
        previewView.setAutoFocusCallback( autoFocusCallback );
        // Each call adds a new preview view, and onResume removes the earlier ones first.
        previewContainer.addView( previewView );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Removes the preview view left from the previous resume before startCamera adds a new
		// one.
		previewContainer.removeAllViews();
		if( AppHelper.checkPermission( getActivity(), Manifest.permission.CAMERA ) ) {
			startCamera();
		} else {
			// Without camera permission no preview is started; a dialog shows the camera
			// permission error string instead.
			AppHelper.showDialogById( R.string.KW_PERMISSION_ERR_CAMERA, getActivity() );
		}
	}
	
}
