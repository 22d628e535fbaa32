/*
 * A SurfaceView that shows a live preview from a Camera handed in by the caller. It registers
 * itself as its holder's callback. When the surface is created, it points the camera at the
 * surface and starts the preview. On every size or format change, it stops the preview, reattaches
 * the surface, installs the stored preview callback if one was set, and starts again.
 * surfaceDestroyed does nothing, so the camera is neither stopped nor released here.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorbeno.mobile.log.TestLogger;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback{
	String tag = this.getClass().toString(); 
	
	private SurfaceHolder holder;
	private Camera camera;
	
	Camera.PreviewCallback previewCallback;
	Camera.AutoFocusCallback autoFocusCallback;
	  
	public CameraPreview(Context context, Camera camera) {  
		super(context);
		this.camera = camera;
		
		holder = getHolder();
		holder.addCallback(this);
		
		// Push-buffer surfaces were required for camera preview on older Android versions; newer
		// versions set the type themselves and ignore this call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setAutoFocusCallback(Camera.AutoFocusCallback autoFocusCallback){
		this.autoFocusCallback = autoFocusCallback;
	}
	
	public void setPreviewCallback(Camera.PreviewCallback previewCallback){
		this.previewCallback = previewCallback;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, now tell the camera where to draw the preview.
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			TestLogger.info(tag, "Error setting camera preview: " + e.getMessage());;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { 
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		TestLogger.info(tag, "surfaceChanged()");
		// With no surface there is nothing to draw to, so the preview is left alone.
		if(this.holder.getSurface() ==  null){
			return;
		}
		
		// The preview is stopped before it is reattached. Failures are swallowed because the
		// preview may not be running yet.
		try{
			camera.cancelAutoFocus();
			camera.stopPreview();
		} catch(Exception e){ 
			
		}
		
		try{
			camera.setPreviewDisplay(this.holder);
			// The frame callback is installed only on a surface change, not in surfaceCreated, and
			// only when one was set beforehand.
			if(this.previewCallback != null){
				camera.setPreviewCallback(this.previewCallback);
			}
			
			camera.startPreview();
		} catch (Exception e) {
			TestLogger.info(tag, "Error starting camera preview: " + e.getMessage());
		}
	}
}
