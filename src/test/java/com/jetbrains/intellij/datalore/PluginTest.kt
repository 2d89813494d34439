/*
 * Runs the plugin end to end against a local DataloreServer on a free port, using the IDE classes
 * under stubs. The companion sets up the project folder, services and publishing endpoint, and it
 * captures everything printed, so tests can wait for browser opens and notifications. Helper
 * threads type and click in dialogs found among showing windows while the test thread performs an
 * action that blocks on them. The tests cover sign-in, upload and menu visibility, update and
 * share actions, share failures, the settings page, and the sign-in and workbook-name forms.
 */
package com.jetbrains.intellij.datalore

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.intellij.datalore.actions.publishing.*
import com.jetbrains.intellij.datalore.config.*
import com.jetbrains.intellij.datalore.forms.*
import com.jetbrains.intellij.datalore.services.*
import com.jetbrains.intellij.datalore.util.UPLOAD_ICON
import datalore.server.DataloreServer
import java.awt.*
import java.awt.datatransfer.DataFlavor
import java.io.*
import java.net.*
import javax.swing.*
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class PluginTest {
  companion object {
    val output = StringBuffer()
    /**
     * Binding port 0 gets a free port from the OS; closing it leaves the port for the server.
     */
    val port = ServerSocket(0).use { it.localPort }
    val dir = File("target/datalore-test").apply { mkdirs() }
    val project = Project(dir.path)
    val auth = AuthService.getInstance()
    val publishing = PublishingService.getInstance(project)
    /**
     * Points publishing at the local server; all tests share it, so a test that changes the port
     * must restore it.
     */
    val endpoint = DataloreEndpointConfig.getInstance().also { it.publishingUrl = "http://localhost"; it.publishingPort = port }

    init {
      DataloreServer(port)
      // Every println is also kept in output, and browser opens and notifications appear there as
      // printed lines.
      System.setOut(object : PrintStream(System.out, true) {
        override fun println(x: Any?) = super.println(x).also { output.append("$x\n") }
      })
    }
  }

  /**
   * Polls up to 100 times at 100 ms, about ten seconds. On timeout it disposes every window so a
   * modal dialog left open cannot block later tests, then fails.
   */
  fun <T> waitFor(get: () -> T?): T {
    repeat(100) { get()?.let { return it }; Thread.sleep(100) }
    Window.getWindows().forEach(Window::dispose)
    return fail("timed out")
  }

  /**
   * Returns the first captured line that starts with prefix, waiting until one appears.
   */
  fun printed(prefix: String) = waitFor { output.lines().find { it.startsWith(prefix) } }

  /**
   * Flattens a component tree depth-first, each component before its children.
   */
  fun all(c: Component): List<Component> = listOf(c) + ((c as? Container)?.components?.flatMap(::all) ?: listOf())

  fun find(test: (Component) -> Boolean) = waitFor { Window.getWindows().filter { it.isShowing }.flatMap(::all).find(test) }

  /** "=text" types into the dialog's field, "?text" waits for that text, other steps press a button. */
  fun answer(vararg steps: String) = thread {
    // Runs on its own thread because the dialogs are modal and block the test thread. Steps run in
    // order, each waiting for its target, and a button matches only while enabled.
    for (step in steps) when (step[0]) {
      '=' -> (find { it is JTextField } as JTextField).let { SwingUtilities.invokeAndWait { it.text = step.drop(1) } }
      '?' -> find { ((it as? JLabel)?.text ?: (it as? JTextField)?.text) == step.drop(1) }
      else -> (find { it is AbstractButton && it.text == step && it.isEnabled } as AbstractButton).let { SwingUtilities.invokeAndWait(it::doClick) }
    }
  }

  fun notebook(name: String) = VirtualFile(File(dir, name).apply { writeText(name) })

  fun event(file: VirtualFile) = AnActionEvent(project, mapOf(CommonDataKeys.VIRTUAL_FILE to file))

  fun perform(action: AnAction, file: VirtualFile) = action.actionPerformed(event(file))

  /**
   * Null on any failure, such as an error status, which is how tests see an unshared link.
   */
  fun view(link: String) = runCatching { URL(link).readText() }.getOrNull()

  /**
   * Signs out, clears output and queues answers for the terms dialog. When continuing, it acts as
   * the browser, opening the printed sign-in address with an email added so the polling finds an
   * account.
   */
  fun signIn(action: AnAction = PublishingSignInAction("", "", UPLOAD_ICON), file: VirtualFile = notebook("a.ipynb"), button: String = "Continue") {
    auth.publishingSignOut()
    output.setLength(0)
    answer("Terms of Service", button)
    // substring(8) drops the eight characters of "Browse: " to leave the address.
    if (button == "Continue") thread { view(printed("Browse: http://localhost:$port/publishing").substring(8) + "&email=ann@example.com") }
    perform(action, file)
  }

  @Test
  fun signInThenUploadAndMenuFollowUploadsAndAccount() {
    fun shown(action: AnAction, file: VirtualFile) = event(file).also { action.update(it) }.presentation
    val upload = PublishJupyterNotebookAction()
    val group = PublishingContextMenuAction()
    val mine = notebook("mine.ipynb")
    val other = notebook("other.ipynb")
    // Cancelling leaves the user signed out after the terms page was opened.
    signIn(upload, mine, "Cancel")
    printed("Browse: http://localhost:$port/terms")
    assertFalse(auth.isPublishedSignedIn())
    PluginConfig.getInstance().showUploadDialog = true
    // Queued for the upload dialog after sign-in; toggling the ask box turns the flag off, as
    // asserted below.
    answer("Ask before uploading", "Upload")
    signIn(upload, mine)
    printed("[INFORMATION] Datalore: mine.ipynb is published")
    assertFalse(PluginConfig.getInstance().showUploadDialog || shown(upload, mine).isVisible)
    assertTrue(shown(group, mine).isVisible && group.getChildren(null)[0] is PublishingUpdateAction)
    assertFalse(shown(upload, notebook("b.py")).isVisible || shown(group, notebook("b.py")).isVisible)
    // Another owner's state makes the file uploaded by someone but not for ann, so upload shows
    // and the group does not.
    publishing.setNotebookState(other, PublishingService.PublishedNotebookState("2", "", false, "bob@example.com"))
    assertTrue(shown(upload, other).isVisible && !shown(group, other).isVisible)
    publishing.myLockedNotebooks += other.path
    assertFalse(shown(upload, other).isEnabled)
    // Signed out, the group shows for the other file and offers sign-in and then a separator.
    auth.publishingSignOut()
    assertTrue(!shown(upload, other).isVisible && shown(group, other).isVisible)
    assertTrue(group.getChildren(null)[0] is PublishingSignInAction && group.getChildren(null)[1] is Separator)
  }

  @Test
  fun publishedNotebookActions() {
    val file = notebook("shared.ipynb")
    PluginConfig.getInstance().showUploadDialog = false
    signIn(PublishJupyterNotebookAction(), file)
    // The notification ends with "published: " followed by the link.
    val link = printed("[INFORMATION] Datalore: shared.ipynb is published").substringAfter("published: ")
    File(file.path).writeText("new content")
    perform(PublishingUpdateAction(), file)
    // Queued before the blocking dialog opens: share, wait for the shared text, close.
    answer("Share", "?Shared", "Close")
    perform(PublishingManageAccessRightsAction(), file)
    // The public link serves the updated content, so the update reached the server.
    assertEquals("new content", view(link))
    answer("Unshare", "Close")
    perform(PublishingManageAccessRightsAction(), file)
    assertNull(view(link))
    perform(PublishingOpenLinkAction(), file)
    perform(PublishingCopyLinkAction(), file)
    printed("Browse: $link")
    assertEquals(link, Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor))
    printed("[INFORMATION] Datalore: Link copied")
  }

  @Test
  fun shareFailures() {
    val file = notebook("failing.ipynb")
    // The server does not know this id, so sharing gets a 404.
    val state = PublishingService.PublishedNotebookState("gone", "", false, "ann@example.com")
    signIn()
    publishing.setNotebookState(file, state)
    answer("Share")
    perform(PublishingManageAccessRightsAction(), file)
    // The 404 removed ann's state, leaving no owner.
    assertFalse(publishing.isUploadedBySomeone(file))
    publishing.setNotebookState(file, state)
    // Nothing listens on a fresh free port, so the request fails and the no-answer error shows.
    endpoint.publishingPort = ServerSocket(0).use { it.localPort }
    answer("Share", "?No answer from Datalore", "Close", "Share")
    perform(PublishingManageAccessRightsAction(), file)
    // The new server answers this token with 401, which signs the user out, as asserted below.
    DataloreServer(endpoint.publishingPort)
    perform(PublishingManageAccessRightsAction(), file)
    endpoint.publishingPort = port
    assertFalse(auth.isPublishedSignedIn())
  }

  @Test
  fun settingsPage() {
    signIn()
    System.setProperty("idea.is.internal", "true")
    val page = DataloreConfigurable()
    val panel = page.createComponent()
    System.clearProperty("idea.is.internal")
    val fields = all(panel).filter { it.javaClass == JTextField::class.java }.map { it as JTextField }
    // The first field is the main url; " /main/ " is stored as "main", as asserted below.
    fields[0].text = " /main/ "
    all(panel).filterIsInstance<JComboBox<*>>()[1].selectedIndex = 0
    assertEquals("https://datalore.jetbrains.com", fields[1].text)
    fields[1].text = " http://localhost/ "
    // Differs from the panel's port, so setting the spinner to port counts as a modification.
    endpoint.publishingPort = 1
    all(panel).filterIsInstance<JSpinner>()[1].value = port
    assertTrue(page.isModified())
    page.apply()
    assertEquals("main http://localhost:$port", "${endpoint.url} ${endpoint.publishingUrl}:${endpoint.publishingPort}")
    (all(panel).first { (it as? JButton)?.text == "Sign Out" } as JButton).doClick()
    assertFalse(auth.isPublishedSignedIn())
  }

  @Test
  fun signInFormAndWorkbookName() {
    // An empty email is refused with a hint; then a valid one is accepted and stored as the
    // account email.
    answer("?${auth.email}", "=", "OK", "?Enter an email", "=bo@example.com", "OK")
    assertEquals("bo@example.com", SignInForm.signInForm(project))
    assertEquals("bo@example.com", auth.email)
    answer("Cancel")
    assertNull(SignInForm.signInForm(project))
    val dialog = WorkbookNameDialog(project)
    // The dialog first offers the project folder's name; an empty name is refused.
    answer("?datalore-test", "?Workbook name:", "=", "OK", "?Enter a name", "=book", "OK")
    assertTrue(dialog.showAndGet() && dialog.name == "book")
  }
}
