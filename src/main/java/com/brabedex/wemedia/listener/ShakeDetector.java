/*
 * Recognises a back-and-forth shake along the device's y axis from accelerometer readings and
 * tells two listeners when one occurs. The constructor registers for sensor updates at once, and
 * unregister stops them. Each reading is compared with the previous one, and reversals of y
 * direction are counted. The count resets after a second without strong y movement, and a shake
 * fires after four reversals.
 */
package com.brabedex.wemedia.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

public class ShakeDetector implements SensorEventListener {

	private Context context;

	/** 方向传感器 */
	private Sensor orientationSensor;

	/** 加速度传感器 */
	private Sensor accelerometer;

	/** 加速度临时变量 */
	private float lastX;
	private float lastY;
	private float lastZ;

	/** 控制器 */
	private SensorManager sensorManager;

	/** 抖动监听器 */
	private ShakeListener shakeListener;

	/** 抖动次数监听器 */
	private ShakeCountListener countListener;

	/** 最后抖动时间 */
	private long lastShakeTime = 0;

	/** 抖动次数 */
	private int shakeCount = 0;

	/** 上一次y方向的加速度变化 */
	private float lastDeltaY = -100;

	/**
	 * Registers immediately, so updates may arrive before the listeners are set.
	 */
	public ShakeDetector(Context ctx) {
		this.context = ctx;

		register();
	}

	/**
	 * 注册传感器
	 */
	public void register() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) { // 获取方向、加速度传感器
			orientationSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		// Only the accelerometer is registered, at game rate, and nothing is registered when the
		// device has none.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setShakeListener(ShakeListener listener) {
		this.shakeListener = listener;
	}

	public void setCountListener(ShakeCountListener countListener) {
		this.countListener = countListener;
	}

	/**
	 * 解除传感器注册
	 */
	public void unregister() {
		// register may be called again afterwards to resume updates.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	public Toast toast = null;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// 获取x y z坐标
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;

			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
					+ deltaZ * deltaZ);
			// A reading counts only when y changed by more than 5, y makes up over half of the
			// total change, and the y reading exceeds half the z reading. lastDeltaY starts at
			// -100, so the first counted movement adds a reversal only if it is upward.
			double ratio = Math.abs(deltaY) / speed;

			// 检测到y方向的明显晃动时，记录晃动方向的变化
			if (Math.abs(deltaY) > 5 && ratio > 0.5
					&& Math.abs(event.values[1]) > Math.abs(event.values[2]) / 2) {
				lastShakeTime = System.currentTimeMillis();
				if (lastDeltaY > 0 && deltaY < 0) {
					shakeCount++;
				} else if (lastDeltaY < 0 && deltaY > 0) {
					shakeCount++;
				}
				lastDeltaY = deltaY;
			}

			// 超过1秒没有晃动则重新计数
			if (curTime - lastShakeTime > 1000) {
				shakeCount = 0;
			}

			// Integer division means four reversals are needed. For example, y readings 6, -6, 6,
			// -6 (z 2, starting from 0) give deltas +6, -12, +12, -12 and counts 1 to 4, which
			// fires. Both listeners must be set by then.
			if (shakeCount / 2 >= 2) {// 当摇晃两次或以上，执行
				countListener.onShakeCount(0);
				shakeCount = 0;
				shakeListener.onShake();
			}
		}
	}
}
