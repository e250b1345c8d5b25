/*
 * Reads device orientation from one of three sensor sources and reports compass heading,
 * front-back tilt and twist through two optional callbacks. checkIsSupportSensor, run from the
 * lifecycle onCreate, picks the source: the legacy orientation sensor when a config flag says so,
 * otherwise the rotation vector, with accelerometer plus magnetometer as the fallback. onResume
 * registers the chosen sensors and onPause unregisters them. Events pass through onSensorChanged
 * into updateOrientation or handleOrientationEvent, which write the mLast fields and then invoke
 * the callbacks. When no source exists, a toast is posted after 1.5 seconds.
 */
package com.velviria.fengshui.lib_base.utils

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvavan.pay.ToastUtil
import oms.mmc.config.ConfigManager
import org.json.JSONObject
import kotlin.math.sin

open class BaseCompassSensorManager(private var activity: Activity) : SensorEventListener,
    DefaultLifecycleObserver {

    //成员变量
    private var sensorManager: SensorManager? = null

    //陀螺仪
    private var rotationSensor: Sensor? = null

    //传统方向传感器（兼容老设备）
    private var orientationSensor: Sensor? = null

    // 旧版陀螺仪：加速度 + 地磁（手动矩阵算欧拉角）
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    //陀螺仪值
    var mLastDegree: Float = 0f //角度
    var mLastSlant: Float = 0f  //前后倾斜
    var mLastRotation: Float = 0f //扭曲

    /**
     * These start as zeros and are smoothed in place by applyLowPass, so early readings rise
     * gradually from zero toward the real values.
     */
    private var accelerometerValues = FloatArray(3)
    private var magnetometerValues = FloatArray(3)
    private val orientationAngles = FloatArray(3)
    /**
     * Reused for every event with more than four values, so rotationVectorValues may point at this
     * buffer and see it overwritten by the next such event.
     */
    private val rotationVectorBuffer = FloatArray(4)

    // ✅ 复用矩阵，避免高频 GC
    private val rotationMatrix = FloatArray(9)

    // 用主线程 Handler 来延迟执行
    private val mainHandler = Handler(Looper.getMainLooper())

    // 指定使用的传感器类型，-1 表示自动选择
    private val sensorType: Int = -1

    // 角度/位置回调
    @JvmField
    var sensorChangeCallback: ((degree: Float, slant: Float, rotation: Float) -> Unit)? = null
    @JvmField
    var sensorPosChangeCallback: ((degree: Float, xys: DoubleArray) -> Unit)? = null

    // 对外暴露支持与否
    var mIsSupportSensor: Boolean = false

    /**
     * Elapsed-realtime deadline in ms, shared by accelerometer and magnetometer events in
     * onSensorChanged.
     */
    private var lastSensorTime = 0L

    //初始化需要使用的传感器
    private fun initSensors(useSensorType: Int) {
        // Either the accelerometer or the magnetic field type loads both sensors of the pair, as
        // updateOrientation needs the two together.
        when (useSensorType) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            }

            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD -> {
              accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
              magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            }

            Sensor.TYPE_ORIENTATION -> {
               orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            }
        }
    }
    // 延迟 1.5 秒（1500ms）后提示不支持
    private fun scheduleSensorCheck() {
        // The toast runs on the main looper after 1500 ms and is skipped if the activity is
        // finishing by then.
        mainHandler.postDelayed({
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    showUnsupportedToast()
                }
            }
        }, 1500L)
    }

    // 提取成 open 方法方便重写自定义样式
    protected open fun showUnsupportedToast() {
        ToastUtil.show(activity, "您的设备不支持陀螺仪无法使用该功能，您可以用家人或者朋友的手机试试。")
    }

    /**
     * Must run before onResume, since it sets sensorManager and the chosen sensors that
     * registration reads.
     */
    fun checkIsSupportSensor(): Boolean {
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        if (sensorType == -1) {
            //通过配置来确定是否使用旧的方向传感器
            if (isOldSensorConfig()) {
                //旧设备，使用传统方向传感器
                orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            } else {
                //新设备
                rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

                // 兜底：加速度+地磁
                if (rotationSensor == null) {
                    accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                }
            }
        } else {
            initSensors(sensorType)
        }

        // An accelerometer or a magnetometer alone does not count; both are needed to build a
        // rotation matrix.
        val hasAny = rotationSensor != null || orientationSensor != null ||
                (accelerometer != null && magnetometer != null)

        if (!hasAny) {
            scheduleSensorCheck()
            return false
        }
        return true
    }

    // 判断是否为旧设备
    private fun isOldSensorConfig(): Boolean {
        val key = ConfigManager.getInstance().getKey(
            "compass_sensor_config",
            "{\"isOldSensor\":false}"
        )
        // A missing key yields the default JSON, and unparsable JSON is treated as false, so the
        // new-device path is the default.
        return try {
            JSONObject(key).optBoolean("isOldSensor", false)
        } catch (_: Exception) {
            false
        }
    }

    // 获取传感器数据，如果长度>4，只取前4个
    private fun getEventValues(event: SensorEvent): FloatArray {
        // Example: a five-value event has its first four values copied into rotationVectorBuffer;
        // events with four or fewer values return the event's own array.
        return if (event.values.size > 4) {
            System.arraycopy(event.values, 0, rotationVectorBuffer, 0, 4)
            rotationVectorBuffer
        } else {
            event.values
        }
    }

    // 低通滤波
    private fun applyLowPass(newValues: FloatArray, smoothedValues: FloatArray?): FloatArray {
        if (smoothedValues == null) return newValues

        // Each element moves 20% toward the new reading: smoothed 10 and new 20 give 10 + 0.2 × 10
        // = 12. The array passed in is updated and returned.
        val alpha = 0.2f
        for (i in newValues.indices) {
            smoothedValues[i] = smoothedValues[i] + alpha * (newValues[i] - smoothedValues[i])
        }
        return smoothedValues
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Support is decided once here; onResume and onPause skip all work when it is false.
        mIsSupportSensor = checkIsSupportSensor()
    }

    // 开启感应器
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!mIsSupportSensor) return
        val manager = sensorManager ?: return
        // Only one branch registers, with the legacy sensor checked first, matching the single
        // source chosen in checkIsSupportSensor.
        when {
            orientationSensor != null ->
                manager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME)
            rotationSensor != null ->
                manager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME)
            accelerometer != null && magnetometer != null -> {
                manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                manager.registerListener(this, magnetometer,  SensorManager.SENSOR_DELAY_GAME)
            }
        }

    }
    // 令感应器不再使用
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!mIsSupportSensor) return
        // Unregisters this listener from every sensor it was registered for, including both
        // sensors of the accelerometer pair.
        sensorManager?.unregisterListener(this)
    }

    // 手机方向各角度参数改变时调用
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                rotationVectorValues = getEventValues(event)
                updateOrientation()
            }
            Sensor.TYPE_ACCELEROMETER -> {
                accelerometerValues = applyLowPass(getEventValues(event), accelerometerValues)
                // When the clock has reached lastSensorTime, the deadline is pushed 50 ms ahead
                // and the event only stores its smoothed values; updateOrientation runs for events
                // that arrive before that deadline.
                val now = SystemClock.elapsedRealtime()
                if (now >= lastSensorTime) {
                    lastSensorTime = now + 50
                    return
                }
                updateOrientation()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues = applyLowPass(getEventValues(event), magnetometerValues)
                val now = SystemClock.elapsedRealtime()
                if (now >= lastSensorTime) {
                    lastSensorTime = now + 50
                    return
                }
                updateOrientation()
            }
            Sensor.TYPE_ORIENTATION -> {
                handleOrientationEvent(event)
            }
        }
    }

    //  记录旋转向量传感器的缓存值
    private var rotationVectorValues: FloatArray? = null

    // 用于统一计算和更新方向
    private fun updateOrientation() {
        // Once a rotation vector reading has arrived, it is always used; the accelerometer and
        // magnetometer arrays are read only while none has arrived.
        val values = rotationVectorValues
        if (values != null) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
        } else {
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)
        }
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // getOrientation gives radians: index 0 is azimuth, 1 is pitch, 2 is roll.
        var azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
        val pitch = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
        val roll  = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()

        // Azimuth from getOrientation lies in -180..180, so -90 becomes 270, giving a 0..360
        // heading.
        if (azimuth < 0) azimuth += 360f

        mLastDegree = azimuth
        mLastSlant = pitch
        mLastRotation = roll

        dispatchCallbacks() // 统一回调
    }

    private fun dispatchCallbacks() {
        sensorChangeCallback?.invoke(mLastDegree, mLastSlant, mLastRotation)
        // xy holds the sine of roll and of pitch: roll 30° gives x = 0.5, and pitch 0° gives y =
        // 0.
        sensorPosChangeCallback?.let { cb ->
            val xy = doubleArrayOf(
                Math.sin(Math.toRadians(mLastRotation.toDouble())),
                Math.sin(Math.toRadians(mLastSlant.toDouble()))
            )
            cb.invoke(mLastDegree, xy)
        }
    }

    // 处理老的 TYPE_ORIENTATION（角度0~360）
    private fun handleOrientationEvent(event: SensorEvent) {
        val values = event.values
        // Wraps the heading once into 0..360 and writes it back into the event's own array: -10
        // becomes 350 and 370 becomes 10.
        if (values[0] < 0) values[0] = 360 + values[0]
        if (values[0] > 360) values[0] = values[0] - 360

        mLastDegree = values[0]
        mLastSlant = values[1]
        mLastRotation = values[2]

        sensorChangeCallback?.invoke(mLastDegree, mLastSlant, mLastRotation)
        sensorPosChangeCallback?.invoke(
            mLastDegree,
            doubleArrayOf(
                Math.sin(Math.toRadians(mLastRotation.toDouble())),
                Math.sin(Math.toRadians(mLastSlant.toDouble()))
            )
        )
    }

    // 感应器精度改变时调用
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    // 计算（主要用于罗盘）方向翻转后换算
    fun caculatePos(slant: Float, rotation: Float): DoubleArray? {
        // Applies the same sine mapping that dispatchCallbacks uses to any given tilt and twist;
        // the returned array is never null.
        val xy = DoubleArray(2)
        //全方位剔除后的角度，xy轴上的重力加速度
        xy[0] = sin(
            Math.toRadians(
                rotation.toDouble()
            )
        )
        xy[1] = sin(
            Math.toRadians(
                slant.toDouble()
            )
        )
        return xy
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object


}
