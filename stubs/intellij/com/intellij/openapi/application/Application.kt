// Stand-in of the IntelliJ Platform's application: services made on first use and kept in memory,
// the UI thread, a thread pool and internal mode (-Didea.is.internal=true).
package com.intellij.openapi.application

import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.swing.SwingUtilities

abstract class ComponentManager {
  private val myServices = HashMap<Class<*>, Any>()

  fun <T> getService(serviceClass: Class<T>): T = synchronized(myServices) {
    serviceClass.cast(myServices.getOrPut(serviceClass) {
      val constructor = serviceClass.constructors.single()
      if (constructor.parameterCount == 0) constructor.newInstance() else constructor.newInstance(this)
    })
  }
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
