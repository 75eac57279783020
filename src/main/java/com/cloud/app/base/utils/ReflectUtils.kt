package com.cloud.app.base.utils

import java.lang.reflect.ParameterizedType

/**
 * 反射utils
 */
object ReflectUtils {

    /**
     * 按父类第 i 个泛型参数的类型 new 一个对象
     *
     * @param o 其父类带有泛型参数的对象
     * @param i 泛型参数下标
     * @return 新建的对象，失败时返回 null
     */
    fun <T> getObject(o: Any, i: Int): T? {
        // Reads only the direct superclass. The type argument must be a plain class with an
        // accessible no-arg constructor. An index out of range is not caught.
        return try {
            val type = o.javaClass.genericSuperclass
            ((type as ParameterizedType).actualTypeArguments[i] as Class<T>).newInstance()
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }

}
