// Stand-in of the IDE's start: a window on a project folder. A right-click on a file shows the
// plugin's actions and groups of plugin.xml as the IDE builds its popup menu; Settings shows the
// plugin's settings page and applies it on OK.
package com.intellij.idea

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.BorderLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.io.File
import javax.swing.*
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object Main {
  private val myPlugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(Main::class.java.getResourceAsStream("/META-INF/plugin.xml"))

  private fun create(className: String) = Class.forName(className).getDeclaredConstructor().newInstance()

  private fun fill(menu: JComponent, actions: List<AnAction>, project: Project, file: VirtualFile) {
    for (action in actions) {
      if (action is Separator) {
        menu.add(JPopupMenu.Separator())
        continue
      }
      val e = AnActionEvent(project, mapOf(CommonDataKeys.VIRTUAL_FILE to file))
      action.update(e)
      if (!e.presentation.isVisible) continue
      val item = if (action is ActionGroup) {
        JMenu(action.templateText).also { fill(it, action.getChildren(e).asList(), project, file) }
      } else {
        JMenuItem(action.templateText, action.icon).apply { addActionListener { action.actionPerformed(e) } }
      }
      item.toolTipText = action.description
      item.isEnabled = e.presentation.isEnabled
      menu.add(item)
    }
  }

  @JvmStatic
  fun main(args: Array<String>) = SwingUtilities.invokeLater {
    val project = Project(File(args[0]).absolutePath)
    val nodes = myPlugin.getElementsByTagName("actions").item(0).childNodes
    val actions = (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }.map { create(it.getAttribute("class")) as AnAction }
    val files = JList(File(project.basePath).listFiles()!!.sorted().map { VirtualFile(it) }.toTypedArray())
    files.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        if (!SwingUtilities.isRightMouseButton(e)) return
        files.selectedIndex = files.locationToIndex(e.point)
        JPopupMenu().apply { fill(this, actions, project, files.selectedValue) }.show(files, e.x, e.y)
      }
    })
    val frame = JFrame(project.name)
    val settings = JButton("Settings")
    settings.addActionListener {
      val element = myPlugin.getElementsByTagName("applicationConfigurable").item(0) as Element
      val configurable = create(element.getAttribute("instance")) as Configurable
      val answer = JOptionPane.showConfirmDialog(frame, configurable.createComponent(), configurable.getDisplayName(), JOptionPane.OK_CANCEL_OPTION)
      if (answer == JOptionPane.OK_OPTION) configurable.apply()
    }
    frame.add(JScrollPane(files))
    frame.add(settings, BorderLayout.SOUTH)
    frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
    frame.setSize(480, 360)
    frame.isVisible = true
  }
}
