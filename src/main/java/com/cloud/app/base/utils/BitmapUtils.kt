/*
 * Static bitmap helpers held in a companion object, covering compositing and reshaping (watermark,
 * scaling, rotation, circle and rounded masks, centered crop, reflection), JPEG or PNG
 * compression, loading from base64, URLs, file paths, resources or NV21 frames, and writing
 * bitmaps, files and streams to bytes. Most methods return a new bitmap and leave the input alone;
 * the ones that recycle are bmpToByteArray, when asked, and extractThumbNail, which recycles its
 * own intermediates. getBitmap(String) picks between getBitmapBase64, getBitmapUrl and
 * getBitmapPath, and imageZoom hands its resizing to scaleWithWH. The only shared state is the
 * companion's context, activity and screen-size fields, which the instance method init overwrites.
 */
package com.cloud.app.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.YuvImage
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 说明：图片处理类  图片创建生成，添加圆角，圆形等
 */
class BitmapUtils {
    companion object {
        /**
         * Log tag used by getBitmapUrl, getBitmapBase64 and extractThumbNail.
         */
        const val TAG = "BitmapUtil"

        /**
         * Written only by init and stored statically, so the references stay held after init
         * returns.
         */
        private var mContext: Context? = null
        private var mActivity: Activity? = null

        /**
         * Defaults of 480 by 720 stay in place until init replaces them with the display's pixel
         * size.
         */
        private var sShotScreenWidth: Int = 480
        private var sShotScreenHeight: Int = 720
        /**
         * Computed once from the defaults (480 * 720 = 345600), and recomputed by init.
         */
        private var sShotScreenSize: Int = sShotScreenWidth * sShotScreenHeight
        // 解码图片允许的最大像素数
        private const val MAX_DECODE_PICTURE_SIZE = 2560 * 1080

        /**
         * 把两张图片紧密地叠在一起形成一张图片 生成水印 bitmap为背景图 mark为水印
         */
        fun createBitmap(bitmap: Bitmap, mark: Bitmap): Bitmap {
            val width1: Int = bitmap.width
            val height1: Int = bitmap.height
            val width2: Int = mark.width
            val height2: Int = mark.height
            // The output takes the background's size, so any part of a mark larger than the
            // background is clipped.
            val alteredBitmap: Bitmap =
                Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(alteredBitmap)

            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // Places the mark's bottom-right corner on the background's; for example a 100x80
            // background and a 20x10 mark puts the mark at (80, 70).
            canvas.drawBitmap(
                mark,
                (width1 - width2).toFloat(),
                (height1 - height2).toFloat(),
                null
            )

            canvas.save()

            canvas.restore()

            return alteredBitmap
        }

        /**
         * 对位图进行缩放
         */
        fun zoomBitmap(bitmap: Bitmap, w: Int, h: Int): Bitmap {
            val width: Int = bitmap.width

            val height: Int = bitmap.height

            val matrix = Matrix()

            // The x and y factors are computed separately, so the aspect ratio is not kept;
            // 200x100 scaled to 100x100 uses 0.5 and 1.0.
            val scaleWidth = (w.toFloat() / width)

            val scaleHeight = (h.toFloat() / height)

            matrix.postScale(scaleWidth, scaleHeight)

            // Passing true turns on bilinear filtering for the scaled copy.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }

        /**
         * 旋转位图
         */
        fun rotate(bitmap: Bitmap, degree: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            // The output is sized to the bounding box of the rotated source, so 90 degrees swaps
            // width and height, and other angles make it larger than the source.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /**
         * 把位图变成一个圆形
         */
        fun createCircleBitmap(
            source: Bitmap,
            radius: Int,
            is_stroke: Boolean,
            stroke_w: Int,
            color_stroke: Int
        ): Bitmap {
            // The square side is the shorter edge; a 300x200 source gives a 200x200 result.
            val globalBitmapWidth = if (source.width < source.height) {
                source.width
            } else {
                source.height
            }

            val bitmapWithRoundCorner = Bitmap.createBitmap(
                globalBitmapWidth, globalBitmapWidth,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmapWithRoundCorner)

            val mPaint = Paint()

            mPaint.isAntiAlias = true

            // This opaque circle is the mask that later draws are clipped against.
            canvas.drawCircle(
                (globalBitmapWidth / 2).toFloat(), (globalBitmapWidth / 2).toFloat(),
                (globalBitmapWidth / 2).toFloat(), mPaint
            )

            // SRC_IN keeps source pixels only where the circle already has coverage, so everything
            // outside the circle stays transparent.
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            // The source is not scaled; its top-left corner goes to (radius, radius), so radius
            // shifts the image inside the circle, and anything past the square is cut off.
            canvas.drawBitmap(source, radius.toFloat(), radius.toFloat(), mPaint)

            if (is_stroke) {

                // A color_stroke of 0 selects a fixed built-in color.
                mPaint.color =
                    if (color_stroke == 0) 0xfffea248.toInt() else color_stroke

                mPaint.style = Paint.Style.STROKE

                mPaint.strokeWidth = stroke_w.toFloat()

                // The stroke is centered on the circle's edge, so the outer half lies outside the
                // bitmap; with stroke_w 10 only about 5 pixels show.
                canvas.drawCircle(
                    (globalBitmapWidth / 2).toFloat(), (globalBitmapWidth / 2).toFloat(),
                    (globalBitmapWidth / 2).toFloat(), mPaint
                )

            }

            return bitmapWithRoundCorner
        }

        /**
         * 把位图变成一个圆角
         */
        fun createCornerBitmap(
            bitmap: Bitmap,
            width: Int,
            height: Int,
            is_stroke: Boolean,
            stroke_w: Int,
            color_stroke: Int
        ): Bitmap {
            val bitmapWithRoundCorner = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmapWithRoundCorner)

            val mPaint = Paint()

            mPaint.isAntiAlias = true

            val rect = Rect(0, 0, bitmap.width, bitmap.height)

            val rectF = RectF(rect)

            // width and height are the x and y corner radii, not the output size; the result
            // always has the source bitmap's size.
            canvas.drawRoundRect(rectF, width.toFloat(), height.toFloat(), mPaint)

            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            // Same SRC_IN mask as the circle case; pixels outside the rounded rectangle stay
            // transparent.
            canvas.drawBitmap(bitmap, rect, rect, mPaint)

            if (is_stroke) {

                val color = if (color_stroke == 0) 0xfffea248.toInt() else color_stroke

                mPaint.color = color

                mPaint.style = Paint.Style.STROKE

                mPaint.strokeWidth = stroke_w.toFloat()

                // The border uses the same radii, and half its width falls outside the bitmap's
                // edge.
                canvas.drawRoundRect(rectF, width.toFloat(), height.toFloat(), mPaint)

            }

            return bitmapWithRoundCorner
        }

        /**
         * 截图图片位图
         */
        fun cropBitmap(bitmap: Bitmap, num1: Float, num2: Float): Bitmap {
            val w = bitmap.width

            val h = bitmap.height

            // num1 and num2 are the fractions of width and height to keep, with the window
            // centered; 1000x800 with 0.5 and 0.75 gives x=250, y=100, size 500x600.
            val retX = (w * (1 - num1) / 2).toInt()

            val retY = (h * (1 - num2) / 2).toInt()

            val w2 = (w * num1).toInt()

            val h2 = (h * num2).toInt()

            // Fractions above 1 make the offsets negative, and Bitmap.createBitmap rejects
            // negative offsets with an IllegalArgumentException.
            return Bitmap.createBitmap(bitmap, retX, retY, w2, h2, null, false)
        }

        /**
         * 创建镜面图片
         */
        fun createReflectionBitmap(bitmap: Bitmap, scale: Float): Bitmap {
            val width = bitmap.width

            val height = bitmap.height

            val matrix = Matrix()

            // Flips vertically, so the strip cut out below comes out upside down.
            matrix.preScale(1f, -1f)

            val heightF = (height.toFloat())

            val newHeight = (heightF * scale).toInt()

            // Takes the bottom scale fraction of the source; height 400 with scale 0.25 gives
            // newHeight 100, yStart 300 and a 500-pixel-tall result.
            val yStart = ((1 - scale) * heightF).toInt()

            val reflectionBitmap = Bitmap.createBitmap(
                bitmap, 0, yStart, width, newHeight,
                matrix, false
            )

            val finalReflectionBitmap = Bitmap.createBitmap(
                width, height + newHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(finalReflectionBitmap)

            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // The flipped strip sits directly under the original, starting at y = height.
            canvas.drawBitmap(reflectionBitmap, 0f, heightF, null)

            // Alpha runs from 0x70 at the top of the reflection to 0 at the bottom; under DST_IN
            // it multiplies the reflection's alpha, so the reflection fades out.
            val shader = LinearGradient(
                0f, bitmap.height.toFloat(), 0f,
                finalReflectionBitmap.height.toFloat(), 0x70ffffff,
                0x00ffffff, Shader.TileMode.CLAMP
            )

            val paint = Paint()

            paint.shader = shader

            // Set the Transfer mode to be porter duff and destination in

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            // Draw a rectangle using the paint with our linear gradient

            canvas.drawRect(
                0f, heightF, width.toFloat(), finalReflectionBitmap.height
                    .toFloat(), paint
            )

            return finalReflectionBitmap
        }

        /**
         * 图片质量压缩
         */
        fun compressBitmap(bitmap: Bitmap, size: Float): Bitmap? {
            val baos = ByteArrayOutputStream()

            // size is a 0 to 1 fraction turned into JPEG quality (0.8 gives 80). The pixel
            // dimensions do not change, but transparency is lost in the JPEG round trip.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (size * 100).toInt(), baos)

            val isBm = ByteArrayInputStream(baos.toByteArray())

            return BitmapFactory.decodeStream(isBm, null, null)
        }

        /**
         * 图片按比例大小压缩
         */
        fun imageZoom(bitmap: Bitmap, maxSize: Double): Bitmap? {
            // 将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
            val baos = ByteArrayOutputStream()

            // PNG is lossless, so the quality of 70 is ignored; the byte count only serves as a
            // size estimate.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos)

            // Example: a 400 KB PNG with maxSize 100 gives a ratio of 4 and a square root of 2, so
            // 1000x800 becomes 500x400; b.size / 1024 is integer division and drops any remainder
            // under 1 KB.
            val b = baos.toByteArray()

            //将字节换成KB
            var mid = (b.size / 1024).toDouble()

            //获取bitmap大小 是允许最大大小的多少倍
            var i = mid / maxSize

            //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
            if (i > 1) {
                // 缩放图片 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
                // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
                return scaleWithWH(bitmap, bitmap.width / Math.sqrt(i), bitmap.height / Math.sqrt(i))
            }

            // Returns null, not the input, when the estimate is already within maxSize, so callers
            // must fall back to their own bitmap.
            return null
        }

        /**
         * 图片按比例大小压缩
         */
        fun scaleWithWH(bitmap: Bitmap?, w: Double, h: Double): Bitmap? {
            var mutableBitmap: Bitmap? = bitmap

            // 如果参数不正确 则原样返回
            if (w == 0.0 || h == 0.0 || mutableBitmap == null) {
                // A zero w or h, or a null bitmap, returns the input unchanged instead of failing.
                return mutableBitmap
            } else {
                val width = mutableBitmap.width

                val height = mutableBitmap.height

                val matrix = Matrix()

                // The targets are doubles, so fractional sizes from imageZoom pass straight into
                // the scale factors.
                val scaleWidth = (w / width).toFloat()

                val scaleHeight = (h / height).toFloat()

                matrix.postScale(scaleWidth, scaleHeight)
                mutableBitmap = Bitmap.createBitmap(mutableBitmap, 0, 0, width, height, matrix, true)
            }

            return mutableBitmap
        }

        /**
         * NV21格式的YUV数据转bitmap
         */
        fun getBitmap(data: ByteArray?, w: Int, h: Int): Bitmap? {
            val image: Bitmap?

            val tmpRcpHead = YuvImage(data, ImageFormat.NV21, w, h, null)

            val tmpFile = ByteArrayOutputStream()

            var imgB: ByteArray

            // Encodes the whole frame as JPEG at quality 100 and then decodes it; this round trip
            // is what converts NV21 to RGB.
            tmpRcpHead.compressToJpeg(Rect(0, 0, tmpRcpHead.width, tmpRcpHead.height), 100, tmpFile)

            imgB = tmpFile.toByteArray()

            val opts = BitmapFactory.Options()

            // decodeByteArray yields null for bytes it cannot decode, so the result can be null.
            val sr = SoftReference<Bitmap>(BitmapFactory.decodeByteArray(imgB, 0, imgB.size, opts))

            image = sr.get()

            return image
        }

        /**
         * 通过资源获取图片
         */
        fun getBitmapResources(context: Context, resId: Int): Bitmap {
            // decodeResource scales the image for the gap between the resource folder's density
            // and the device's density.
            return BitmapFactory.decodeResource(context.getResources(), resId)
        }


        /**
         * 获取图片
         * @param dataStr "base64=*********", "http=****", "path=***", ""
         */
        fun getBitmap(dataStr: String): Bitmap? {
            // A blank string, including whitespace-only text, returns null.
            if (dataStr.isBlank())
                return null
            else if (dataStr.contains("base64")) {
                val data = dataStr.substring(dataStr.lastIndexOf("base64") + 6).removePrefix("=")
                return getBitmapBase64(data)
            } else if (dataStr.startsWith("http"))
                return getBitmapUrl(dataStr)
            else
                return getBitmapPath(dataStr)
        }

        /**
         * 获取本地图片
         */
        fun getBitmapPath(url: String?): Bitmap? {
            // Decodes at full size with no sampling, and returns null for a missing or undecodable
            // file.
            return BitmapFactory.decodeFile(url)
        }

        /**
         * 获取网络图片
         */
        fun getBitmapUrl(url: String): Bitmap? { //获取网络图片
            var bitmap: Bitmap?
            try {
                val imageUrl = URL(url)
                // This is blocking network I/O; on the main thread Android throws
                // NetworkOnMainThreadException, which the catch below turns into a null result.
                val conn = imageUrl.openConnection()
                conn.connect()
                val iStream = conn.getInputStream()
                // use closes the stream even if decoding throws.
                bitmap = iStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                Log.e(TAG, "获取网络图片失败:" + e.message)
                bitmap = null
            }
            return bitmap
        }

        /**
         * base64 获取图片
         */
        fun getBitmapBase64(base64: String): Bitmap? {
            var decodedByte: Bitmap?
            try {
                // Malformed base64 throws IllegalArgumentException, which is caught and turned
                // into null; bytes that are valid base64 but not an image make decodeByteArray
                // return null.
                val decodedString = Base64.decode(base64, Base64.DEFAULT)
                decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size);
            } catch (e: Exception) {
                Log.e(TAG, "base64转换图片失败:" + e.message)
                decodedByte = null
            }
            return decodedByte
        }

        /**
         * 保存图片
         */
        fun saveFile(filePath: String?, bmp: Bitmap?): Boolean {
            // A null or empty path, or a null bitmap, returns false without touching the disk.
            if (filePath.isNullOrEmpty() || bmp == null)
                return false;

            val file = File(filePath)
            // An existing file is deleted first; missing parent directories are created only when
            // the file does not exist yet.
            if (file.exists()) {
                file.delete()
            } else {
                val parentFile = file.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
            }

            try {
                val fos = FileOutputStream(file)
                // Always writes JPEG at quality 100 whatever the file extension, so transparency
                // is lost.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                return true;
            } catch (e: IOException) {
                e.printStackTrace()
                return false;
            }
        }

        /**
         * 释放资源
         */
        public fun doRecycledIfNot(bitmap: Bitmap) {
            // The isRecycled check means calling this more than once on the same bitmap does not
            // recycle it again.
            if (!bitmap.isRecycled) bitmap.recycle()
        }

        /**
         * 通过图片路径获取base64
         */
        fun imageToBase64(path: String?): String? {
            if (path.isNullOrEmpty())
                return null
            // 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
            var data: String? = null
            var inputStream: InputStream? = null
            try {
                inputStream = FileInputStream(path)
                // available()返回文件字节输入流的可读取字节数。
                val len = inputStream.available()
                // available() on a FileInputStream reports the bytes left to read, which is used
                // here as the file length.
                val bytes = ByteArray(len)
                // 将文件中的内容读取到字节数组中
                inputStream.read(bytes)
                // Base64.DEFAULT wraps the output with line breaks. Any exception leaves data
                // null, so the method returns null.
                data = Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return data
        }

        /**
         * Bitmap转byte[]工具方法
         */
        fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (needRecycle) {
                // Recycling happens only after the bytes have been captured; the caller must not
                // draw with bmp afterwards.
                bmp.recycle()
            }

            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * 获取页面内容返回数组
         */
        fun getHtmlByteArray(url: String?): ByteArray? {
            val htmlUrl: URL
            var inStream: InputStream? = null
            try {
                htmlUrl = URL(url)
                // A URL whose connection is not HTTP fails this cast with a ClassCastException,
                // which neither catch handles.
                val conn = htmlUrl.openConnection() as HttpURLConnection
                // A non-200 response leaves inStream null, so the result is null. A stream read
                // is closed here.
                inStream = if (conn.getResponseCode() == 200) conn.getInputStream() else null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return inStream?.use { inputStreamToByte(it) }
        }

        /**
         * 将一个InputStream里面的数据读取为字节数组
         */
        fun inputStreamToByte(input: InputStream?): ByteArray? {
            try {
                val bOutput = ByteArrayOutputStream()
                var b: Int = -1

                do {
                    // A null input throws at !!; the generic catch turns that into a null result.
                    // The stream is read one byte per call until read returns -1.
                    b = input!!.read()
                    if (b != -1) {
                        bOutput.write(b)
                    } else {
                        // 跳出死循环
                        break;
                    }
                } while (true)

                // An input that ends at once gives an empty array, not null.
                val bt = bOutput.toByteArray()
                bOutput.close()
                return bt
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * 获取文件数组
         */
        fun readFromFile(
            strPath: String?,
            iOffset: Int,
            iSize: Int
        ): ByteArray? {
            //文件名字为空
            if (strPath == null)
                return null

            val f = File(strPath)
            //文件不存在
            if (!f.exists())
                return null

            //长度为-1时读取整个文件
            var fileSize = iSize
            // -1 means "to the end of the file from offset 0". With a 100-byte file, offset 10 and
            // size -1, the length becomes 100 and 10 + 100 > 100 returns null.
            if (fileSize == -1)
                // toInt truncates lengths above Int.MAX_VALUE.
                fileSize = f.length().toInt()

            //文件起始位置出错
            if (iOffset < 0)
                return null

            //文件要读取的内容长度出错
            if (fileSize <= 0)
                return null

            //要读取的内容超出了文件实际长度
            if (iOffset + fileSize > f.length().toInt())
                // Offset plus length must fit inside the file; reads past the end are refused up
                // front.
                return null

            var data: ByteArray? = null
            try {
                RandomAccessFile(strPath, "r").use { r ->
                    data = ByteArray(fileSize)

                    r.seek(iOffset.toLong())
                    // readFully reads exactly fileSize bytes or throws, and the catch turns a
                    // throw into null.
                    r.readFully(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                data = null
            }

            return data
        }

        /**
         * 提取图片信息
         * @param imagePath 图片的路径
         * @param newHeight 第一次提取预期的高度
         * @param newWidth  第一次提取预期的宽度
         * @param crop      提取之后是否需要裁剪
         * @return 符合条件的Bitmap
         */
        fun extractThumbNail(
            imagePath: String?, newHeight: Int,
            newWidth: Int, crop: Boolean
        ): Bitmap? {
            // Bad arguments throw a RuntimeException instead of returning null.
            if (imagePath == null || "" == imagePath || newHeight <= 0 || newWidth <= 0) {
                throw RuntimeException("参数错误")
            }

            val options = BitmapFactory.Options()
            try {
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                var tmp: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
                if (tmp != null) {
                    tmp.recycle();
                    tmp = null;
                }

                Log.d(TAG, "extractThumbNail: round=" + newWidth + "x" + newHeight
                        + ", crop=" + crop);
                // The ratios compare the source size with the target; a 4000x3000 source and a
                // 400x400 target give beX 10 and beY 7.5.
                val beX = options.outWidth * 1.0 / newWidth;
                val beY = options.outHeight * 1.0 / newHeight;
                Log.d(TAG, "extractThumbNail: extract beX = $beX, beY = $beY");
                // Crop mode takes the smaller ratio so both sides still cover the target; fit mode
                // takes the larger so both sides fit inside it. The example gives 7 and 10, and
                // the decoder rounds these down to a power of two (4 and 8).
                options.inSampleSize = (if (crop) (if (beY > beX) beX else beY) else (if (beY < beX) beX else beY)).toInt();
                if (options.inSampleSize <= 1) {
                    options.inSampleSize = 1;
                }

                // Raises the sample size until the estimated decoded pixels are at most 2560 *
                // 1080; with the 4000x3000 source and a sample size of 4 the estimate is 750000,
                // so the loop does not run.
                while (options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize) > MAX_DECODE_PICTURE_SIZE) {
                    options.inSampleSize++;
                }

                var realW: Int;
                var realH: Int;
                // Crop mode scales the short side to the target, giving 533x400 for the example;
                // fit mode scales the long side, giving 400x300.
                if (crop) {
                    if (beY > beX) {
                        realW = newWidth;
                        realH = (newWidth * 1.0 * options.outHeight / options.outWidth).toInt();
                    } else {
                        realH = newHeight;
                        realW = (newHeight * 1.0 * options.outWidth / options.outHeight).toInt();
                    }
                } else {
                    if (beY < beX) {
                        realW = newWidth;
                        realH = (newWidth * 1.0 * options.outHeight / options.outWidth).toInt();
                    } else {
                        realH = newHeight;
                        realW = (newHeight * 1.0 * options.outWidth / options.outHeight).toInt();
                    }
                }

                options.inJustDecodeBounds = false;
                var bm = BitmapFactory.decodeFile(imagePath, options);
                if (bm == null) {
                    return null;
                }

                tmp = Bitmap.createScaledBitmap(bm, realW, realH, true)
                if (tmp != null) {
                    bm.recycle();
                    bm = tmp;
                }

                if (crop) {
                    // shr 1 halves the excess, which centers the crop; 533x400 gives x=66, y=0.
                    val x = (bm.getWidth() - newWidth) shr 1;
                    val y = (bm.getHeight() - newHeight) shr 1;
                    tmp = Bitmap.createBitmap(bm, x, y, newWidth, newHeight)
                    if (tmp != null) {
                        bm.recycle();
                        bm = tmp;
                    }
                }
                return bm;
            } catch (e: OutOfMemoryError) {
            }
            return null;
        }

        /**
         * Returns defVal for null, empty or unparsable text; "12a" gives defVal and "-5" gives -5.
         */
        fun parseInt(str: String?, defVal: Int): Int {
            var defVal = defVal
            try {
                if (str != null && str.length > 0) {
                    defVal = Integer.parseInt(str)
                }
            } catch (e: Exception) {
                // 解析失败时返回默认值
            }

            return defVal
        }

        fun checkImageSize(bitmap: Bitmap?): Bitmap? {
            //判断bitmap是否存在，并且如果长宽比例过于悬殊，就截取左上角的正方形部分
            var bitmap = bitmap
            if (bitmap != null) {
                val bitmapWidth = bitmap.getWidth()
                val bitmapHeight = bitmap.getHeight()
                val minSize: Int
                // Only a ratio strictly above 5 triggers the crop, which keeps the top-left square
                // of the short side. 1200x200 becomes 200x200 taken from (0, 0), while 1000x200
                // (ratio exactly 5) is left alone.
                if (bitmapWidth > bitmapHeight) {
                    if (bitmapWidth / (bitmapHeight * 1.0f) > 5) {
                        minSize = Math.min(bitmapWidth, bitmapHeight)
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, minSize, minSize)
                    }
                } else {
                    if (bitmapHeight / (bitmapWidth * 1.0f) > 5) {
                        minSize = Math.min(bitmapWidth, bitmapHeight)
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, minSize, minSize)
                    }
                }
            }
            return bitmap
        }

        /**
         * needSize is in KB. Qualities step 100, 90, ..., 10, then 1, after which the loop stops,
         * so the result can still be larger than needSize.
         */
        fun compressBitmapToData(bmp: Bitmap, needSize: Float): ByteArray? {

            val baos: ByteArrayOutputStream = ByteArrayOutputStream()

            try {

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)

                // 循环判断如果压缩后图片是否大于设定大小,大于继续压缩,否则跳出循环

                var options = 100

                // The integer division means anything under 1024 bytes counts as 0 KB.
                while (baos.toByteArray().size / 1024 >= needSize) {

                    // 重置baos即清空baos

                    baos.reset()

                    // 这里压缩options%，把压缩后的数据存放到baos中

                    bmp.compress(Bitmap.CompressFormat.JPEG, options, baos)

                    if (options == 1) {
                        break
                    }

                    options -= 10

                    if (options <= 0) {
                        options = 1
                    }
                }

                return baos.toByteArray()

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                try {
                    baos.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
        }

    }

    /**
     * An instance method that writes the companion's static fields, so one call on any instance
     * changes the screen size for every caller and keeps the Activity referenced statically.
     */
    fun init(context: Context?, ac: Activity) {
        mContext = context
        mActivity = ac

        val dm = DisplayMetrics()
        ac.windowManager.defaultDisplay.getMetrics(dm);
        sShotScreenWidth = dm.widthPixels
        sShotScreenHeight = dm.heightPixels
        sShotScreenSize = sShotScreenWidth * sShotScreenHeight
    }
}
