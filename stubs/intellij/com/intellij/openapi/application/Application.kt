// IDE stand-in: services made on first use, the UI thread, a pool and internal mode.
package com.intellij.openapi.application

import java.util.concurrent.*
import javax.swing.SwingUtilities

abstract class ComponentManager {
  private val myServices = HashMap<Class<*>, Any>()

  @Synchronized
  fun <T> getService(serviceClass: Class<T>): T = serviceClass.cast(myServices.getOrPut(serviceClass) {
    // Builds any class through its single constructor, where the IDE supplies only registered
    // services.
    val constructor = serviceClass.constructors.single()
    if (constructor.parameterCount == 0) constructor.newInstance() else constructor.newInstance(this)
  })
}

class Application : ComponentManager() {
  private val myPool = Executors.newCachedThreadPool()

  val isInternal get() = java.lang.Boolean.getBoolean("idea.is.internal")

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  fun executeOnPooledThread(runnable: Runnable): Future<*> = myPool.submit(runnable)
}

object ApplicationManager {
  private val myApplication = Application()

  fun getApplication() = myApplication
}
