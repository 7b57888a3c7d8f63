/*
 * Runs one of seventeen small suspend-style bodies, chosen by an integer case index (0 to 16) and
 * fed by two captured arguments. invoke calls c to make a fresh copy bound to the given
 * continuation, then runs g on that copy with Unit. The bodies cover a comparison, listener and
 * camera-state updates, a camera device setup with exception-to-code mapping, preference removal,
 * draining a channel into a pruning queue, refreshing the camera ID list, building a share chooser
 * Intent, and computing and issuing capture-request modes. Only firstArg is mutable, and c sets it
 * on the new copy for the cases that take the invoke argument.
 */
package app.camera

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.util.Log
import d0.k4_2
import d0.o1_2
import d0.p1_2
import d0.w2_2
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import e5.lb
import ha.l1_2
import j0.f2_2
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import n.v3_2
import p0.b2_2
import p0.c2_2

@Suppress("UNCHECKED_CAST")
class MultiStepSuspendLambda(
  firstArg: Any?,
  secondArg: Any?,
  completion: Continuation<*>?,
  case: Int
) : p9.h_2(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
  /**
   * Picks the body in both c and g, so the two `when` blocks must stay in step; c maps any
   * unlisted index to 16.
   */
  private val caseIndex: Int = case
  /**
   * Mutable because cases 0 and 7 to 10 replace it on the copy made by c with the first value
   * passed to invoke; the other cases keep the value captured at construction.
   */
  private var firstArg: Any? = null
  private val secondArg: Any? = secondArg

  init {
    this.firstArg = firstArg
  }

  /**
   * Leaves firstArg null; the callers in c set it right after construction.
   */
  constructor(secondArg: Any?, completion: Continuation<*>?, case: Int) : this(firstArg = null, secondArg = secondArg, completion = completion, case = case)

  /**
   * Takes the continuation first but forwards to the primary constructor in its usual order; cases
   * 14 and 15 use it.
   */
  constructor(completion: Continuation<*>?, first: Any?, second: Any?, case: Int) : this(first, second, completion, case)

  /**
   * Each call builds a new instance through c and runs it, so this instance's own firstArg is
   * never changed by invoking it.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (c(p1, p2 as Continuation<*>) as MultiStepSuspendLambda).g(kotlin.Unit)
  }

  /**
   * Copies the case index and captured arguments into a new instance bound to p2; only cases 0 and
   * 7 to 10 use p1.
   */
  public override fun c(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
    return when (caseIndex) {
      0 -> MultiStepSuspendLambda(secondArg, p2, 0).also { it.firstArg = p1 }
      1 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 1)
      2 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 2)
      3 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 3)
      // These casts fail with ClassCastException while the copy is being built, before g runs, if
      // a captured argument is not a String.
      4 -> MultiStepSuspendLambda(firstArg as String, secondArg, p2, 4)
      5 -> MultiStepSuspendLambda(firstArg, secondArg as String, p2, 5)
      6 -> MultiStepSuspendLambda(firstArg, secondArg as String, p2, 6)
      7 -> MultiStepSuspendLambda(secondArg, p2, 7).also { it.firstArg = p1 }
      8 -> MultiStepSuspendLambda(secondArg, p2, 8).also { it.firstArg = p1 }
      9 -> MultiStepSuspendLambda(secondArg, p2, 9).also { it.firstArg = p1 }
      10 -> MultiStepSuspendLambda(secondArg, p2, 10).also { it.firstArg = p1 }
      11 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 11)
      12 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 12)
      13 -> MultiStepSuspendLambda(firstArg, secondArg, p2, 13)
      14 -> MultiStepSuspendLambda(p2, firstArg, secondArg, 14)
      15 -> MultiStepSuspendLambda(p2, firstArg, secondArg, 15)
      else -> MultiStepSuspendLambda(firstArg, secondArg, p2, 16)
    }
  }

  /**
   * Runs the body for caseIndex; obj is ignored by every branch.
   */
  public override fun g(obj: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val r = firstArg as e1_2
        // True only when firstArg is a d_2 whose a is at most secondArg's a.
        return r is d_2 && r.a <= (secondArg as d_2).a
      }
      1 -> {
        (firstArg as d0.f_2).n((secondArg as c0.c_2).a)
        return kotlin.Unit
      }
      2 -> {
        // Passes the same c0.c_2 value to every element of e, in iteration order.
        for (w1 in (firstArg as d0.h0_2).e) {
          w1.n((secondArg as c0.c_2).a)
        }
        return kotlin.Unit
      }
      // Either argument may be null; a null one is skipped through the safe call.
      3 -> {
        (firstArg as w2_2?)?.o()
        (secondArg as k4_2?)?.a(null)
        return kotlin.Unit
      }
      4 -> {
        // Builds an e1.a_2 from up to two entries taken from the device's current state. On
        // handled failures it returns null instead of the object.
        val cameraId = firstArg as String
        Log.d("CXCP", "Initializing CameraDeviceSetupCompat for ${c0.r_2.b(cameraId)}")
        val device = secondArg as d0.i1_2
        val r: o1_2 = device.c
        val result = try {
          val camState = device.l.value as e1.e_2
          val props = ArrayList<e1.b_2>()
          val first = camState.a
          // A null first or second entry is left out, so the list can hold zero, one or two
          // entries.
          if (first != null) {
            props.add(e1.b_2(first.a, cameraId))
          }
          val second = camState.b
          if (second != null) {
            // An UnsupportedOperationException from the second entry only drops that entry; the
            // first is kept.
            try {
              props.add(e1.b_2(second.a, cameraId))
            } catch (ignored: UnsupportedOperationException) {
              // Ignore and proceed
            }
          }
          e1.a_2(props)
        } catch (e: Exception) {
          if (e is CameraAccessException) {
            Log.w("CXCP", "Failed to execute call: Camera encountered an error: ${e.message}")
            // Maps CameraAccessException.reason to the code passed to r.a. Example: CAMERA_ERROR
            // gives 0, and any unlisted reason gives 11.
            val errorCode = when (e.reason) {
              CameraAccessException.CAMERA_DISABLED -> 3
              CameraAccessException.CAMERA_DISCONNECTED -> 6
              CameraAccessException.CAMERA_ERROR -> 0
              CameraAccessException.CAMERA_IN_USE -> 1
              CameraAccessException.MAX_CAMERAS_IN_USE -> 2
              else -> {
                Log.w("CXCP", "Unexpected CameraAccessException: $e")
                11
              }
            }
            r.a(cameraId, errorCode, true)
          } else if (e !is IllegalArgumentException && e !is SecurityException && e !is UnsupportedOperationException && e !is NullPointerException) {
            if (e !is IllegalStateException) {
              throw e
            }
            // Nothing is reported to r here; the result is simply null.
            Log.d("CXCP", "Failed to execute call: Camera may be closed")
          } else {
            Log.w("CXCP", "Failed to execute call: Unexpected exception: ${e.message}")
            r.a(cameraId, 9, false)
          }
          null
        }
        return result
      }
      5 -> {
        return (firstArg as p1_2).d(secondArg as String)
      }
      6 -> {
        // commit writes synchronously, and its boolean success is the result of this case.
        return (firstArg as e9.f_2).a().edit().remove(secondArg as String).commit()
      }
      7 -> {
        val b = firstArg as g2.b_2
        val list = secondArg as List<*>?
        if (list != null) {
          for (c in list) {
            b.d(g2.d_2(c as String))
          }
        } else {
          b.b()
          b.a.clear()
        }
        return kotlin.Unit
      }
      9 -> {
        val keys = (firstArg as g2.b_2).a().keys
        val names = ArrayList<String>(k9.l_2.g(keys))
        for (k in keys) {
          names.add(k.a)
        }
        val set = secondArg as Set<*>
        // True when the set is the shared marker set or names a key that is not present
        return set === emptySet<Any?>() || set.any { (it as String) !in names }
      }
      8 -> {
        // Appends the item, then keeps reading from the channel until C returns a ja.n_2, so the
        // queue gets the item plus everything already waiting. The whole queue is then handed to
        // pruning.a in one call.
        val item = firstArg
        val pruning = secondArg as cb.i_2
        val q = pruning.f as ArrayDeque<Any?>
        q.addLast(item)
        val channel = pruning.e as ja.h_2
        var element = channel.C()
        while (element !is ja.n_2) {
          ja.o_2.a(element)
          q.addLast(element)
          element = channel.C()
        }
        Log.d("CXCP", "PruningProcessingQueue: Pruning $q")
        (pruning.a as Function1<Any?, Any?>).invoke(q)
        return kotlin.Unit
      }
      10 -> {
        val b = firstArg as g2.b_2
        (secondArg as Function1<Any?, Any?>).invoke(b)
        return kotlin.Unit
      }
      11 -> {
        // Both the source and the completer are told the outcome: the list with a null error on
        // success, or a null list with the exception on failure.
        val completer = secondArg as i1.i_2
        val source = firstArg as u.g0_2
        try {
          val systemIds = source.j.cameraIdList
          val mapped = ArrayList<j0.q_2>()
          for (cid in systemIds) {
            // An ID that lb.a rejects with IllegalArgumentException is logged and skipped, so the
            // mapped list can be shorter than the system list.
            val q: j0.q_2? = try {
              lb.a(cid, null, null)
            } catch (e: IllegalArgumentException) {
              Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: $cid", e)
              null
            }
            if (q != null) {
              mapped.add(q)
            }
          }
          Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: $mapped")
          source.c(mapped, null)
          completer.a(mapped)
        } catch (t: Exception) {
          Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", t)
          source.c(null, t)
          completer.c(t)
        }
        return kotlin.Unit
      }
      12 -> {
        val r = firstArg as v3_2
        val call = secondArg as Map<*, *>
        val context = r.a as Context
        // Clears the share folder before copying. The folder and its direct children are deleted
        // only when it exists and has entries, so an empty folder is left in place.
        val e = r.g()
        val children = e.listFiles()
        if (e.exists() && !children.isNullOrEmpty()) {
          for (child in children) {
            child.delete()
          }
          e.delete()
        }
        val text = call["text"] as String?
        val uri = call["uri"] as String?
        val subject = call["subject"] as String?
        val title = call["title"] as String?
        val pathsFromCall = call["paths"] as List<*>?
        val paths = pathsFromCall?.let { list -> ArrayList<Any>().apply { for (item in list) if (item is String) add(item) } }
        // Entries that are not Strings are dropped silently from both paths and mimeTypes.
        val mimeTypesFromCall = call["mimeTypes"] as List<*>?
        val typeList = mimeTypesFromCall?.let { list -> ArrayList<Any>().apply { for (item in list) if (item is String) add(item) } }
        // uriList is null when no paths were given; that selects the plain-text branch below.
        val uriList = if (paths != null) {
          val uris: ArrayList<Uri> = ArrayList(paths.size)
          for (path in paths) {
            val file = File(path as String)
            // Any IOException while resolving canonical paths counts as not inside the share
            // folder.
            val isInShareFolder = try {
              val pathCanonical = file.canonicalPath
              val sharePlusFilesDir = r.g().canonicalPath
              try {
                pathCanonical.startsWith(sharePlusFilesDir, false)
              } catch (e: IOException) {
                false
              }
            } catch (e: IOException) {
              false
            }

            // A source already under the share folder is refused, because that folder is the copy
            // destination and was emptied above.
            if (isInShareFolder) {
              ib.f_2.k("Shared file can not be located in '${r.g().canonicalPath}'")
              return null
            }

            val toFile = r.g()
            if (!toFile.exists()) {
              toFile.mkdirs()
            }
            val destination = File(toFile, file.name)
            // copyTo does not overwrite by default, so two paths with the same file name throw
            // FileAlreadyExistsException on the second copy.
            file.copyTo(destination)
            val activity = r.b as Activity? ?: context
            // Uses the Activity when one is set, otherwise the Context, together with the
            // authority string from r.f.
            uris.add(m1.b_2.d(activity, (r.f as Lazy<*>).value as String, destination))
          }
          uris
        } else null

        val intent = Intent()
        if (uriList == null) {
          intent.action = "android.intent.action.SEND"
          intent.type = "text/plain"
          // A non-null uri takes precedence over text as the TEXT extra.
          intent.putExtra("android.intent.extra.TEXT", uri ?: text)
          if (subject != null && !subject.isBlank()) {
            intent.putExtra("android.intent.extra.SUBJECT", subject)
          }
          if (title != null && !title.isBlank()) {
            intent.putExtra("android.intent.extra.TITLE", title)
          }
        } else if (uriList.isEmpty()) {
          // Paths were given but none were copied, so no Intent is returned.
          ib.f_2.k("Error sharing files: No files found")
          return null
        } else {
          if (uriList.size == 1) {
            val mimeType = if (typeList != null && !typeList.isEmpty()) typeList[0] as String else "*/*"
            intent.action = "android.intent.action.SEND"
            intent.type = mimeType
            intent.putExtra("android.intent.extra.STREAM", uriList[0])
          } else {
            intent.action = "android.intent.action.SEND_MULTIPLE"
            val mimeType = if (typeList == null || typeList.isEmpty()) {
              "*/*"
            } else if (typeList.size == 1) {
              typeList[0] as String
            } else {
              val sharedType = typeList[0] as String
              val indices = 1..typeList.lastIndex
              var usedType = sharedType
              var differs = false
              for (i in indices) {
                if (usedType != typeList[i]) {
                  if (v3_2.f(usedType) != v3_2.f(typeList[i] as String)) {
                    differs = true
                    break
                  }
                  usedType = v3_2.f(typeList[i] as String) + "/*"
                }
              }
              if (differs) "*/*" else usedType
            }
            intent.type = mimeType
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList)
          }
          if (text != null && !text.isBlank()) {
            intent.putExtra("android.intent.extra.TEXT", text)
          }
          if (subject != null && !subject.isBlank()) {
            intent.putExtra("android.intent.extra.SUBJECT", subject)
          }
          if (title != null && !title.isBlank()) {
            intent.putExtra("android.intent.extra.TITLE", title)
          }
          // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so receivers can read the shared content
          // URIs.
          intent.addFlags(1)
        }

        // The flags come from r.g combined with FLAG_UPDATE_CURRENT, so an existing broadcast
        // PendingIntent is reused with updated extras.
        val chooserIntent = Intent.createChooser(
          intent,
          title,
          PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, SharePlusPendingIntent::class.java),
            ((r.g as Lazy<*>).value as Number).toInt() or PendingIntent.FLAG_UPDATE_CURRENT
          ).intentSender
        )

        // Grants read and write permission (3) on every shared URI to each package that can handle
        // the chooser. 65536 is PackageManager.MATCH_DEFAULT_ONLY.
        if (uriList != null) {
          val activity = r.b as Activity? ?: context
          val resolveInfos = activity.packageManager.queryIntentActivities(chooserIntent, 65536)
          for (info in resolveInfos) {
            val pkg = info.activityInfo.packageName
            for (sharedUri in uriList) {
              (r.b as Activity? ?: context).grantUriPermission(pkg, sharedUri, 3)
            }
          }
        }
        return chooserIntent
      }
      13 -> {
        // Adds each item's o to a new b2_2, then tests whether the upper bound of the built range
        // exceeds 30.
        val cream = secondArg as List<*>
        val b = b2_2()
        for (item in cream) {
          b.a((item as f2_2).o)
        }
        return (b.b().g.a().getUpper() as Number).toInt() > 30
      }
      14 -> {
        val selectedCameras = firstArg as Set<*>
        // An empty selection returns at once and leaves a unchanged.
        if (selectedCameras.isEmpty()) return kotlin.Unit
        val resources = u.i0_2(selectedCameras, true)
        val isActive = (resources.e.value as b2_2).c()
        val specs: c2_2? = if (isActive) resources.f.value as c2_2 else null

        // Falls back to 1 when specs are inactive, the value is missing, or it equals -1. For
        // example, -1 gives 1 and 2 stays 2.
        val streamUseCase = specs?.g?.c?.let { if (it != -1) it else 1 } ?: 1

        val a = secondArg as z.n0_2
        var changed = false
        // Compares and sets under a.d, but calls a.f() outside the lock and only when the value
        // actually changed.
        synchronized(a.d) {
          if (a.i != streamUseCase) {
            a.i = streamUseCase
            changed = true
          }
        }
        if (changed) {
          a.f()
        }
        return kotlin.Unit
      }
      15 -> {
        val a = firstArg as z.n0_2
        val owner = (secondArg as Ref.ObjectRef<Any?>).element

        // Without a controller the error is reported through a.c and no request is built.
        val controller = a.e ?: run {
          a.c(d3.l_2("Camera is not active."))
          return kotlin.Unit
        }

        // A caller whose captured owner is no longer a.g stops silently, so stale callers issue no
        // requests.
        val isCurrentOwner = synchronized(a.d) { owner == a.g }
        if (!isCurrentOwner) {
          return kotlin.Unit
        }

        // All five settings are read under one lock, so they come from a single consistent
        // snapshot.
        val currentMode: Int
        val effectMode: Int
        val torchState: Boolean
        val flashMode: Int?
        val focusOverride: Int?
        synchronized(a.d) {
          currentMode = a.h
          effectMode = a.i
          torchState = a.j
          flashMode = a.k
          focusOverride = a.l
        }

        val flashModeEffect = a.d(currentMode, torchState, flashMode)

        // A non-null focusOverride wins over the value derived from effectMode.
        val preferredAfMode = focusOverride ?: if (effectMode == 1 || effectMode != 3) 4 else 3
        val aeModeKey = Pair(CaptureRequest.CONTROL_AE_MODE, f5.t_2.d(a.a.b, flashModeEffect))
        // Uses the preferred AF mode if the camera supports it, otherwise 4, then 1, and 0 as the
        // last fallback.
        val afModeKey = Pair(CaptureRequest.CONTROL_AF_MODE, if (f5.t_2.b(a.a.b).contains(preferredAfMode)) {
          preferredAfMode
        } else if (f5.t_2.b(a.a.b).contains(4)) {
          4
        } else if (f5.t_2.b(a.a.b).contains(1)) {
          1
        } else {
          0
        })
        val awbModeKey = Pair(CaptureRequest.CONTROL_AWB_MODE, if (f5.t_2.c(a.a.b).contains(1) || f5.t_2.c(a.a.b).contains(1)) {
          1
        } else {
          0
        })

        // All three modes go to the controller together in one request map.
        val requests = mapOf(aeModeKey, afModeKey, awbModeKey)
        // Any exception from submitting the request, or from attaching the result handler, goes to
        // a.c instead of propagating.
        try {
          val future = controller.e(requests, z.a1_2.DEFAULT, z.z0_2.b)

          // Copies a.f under the lock so the handler gets a stable list even if a.f changes later.
          val waitForResultRequests = synchronized(a.d) {
            a.f.toList()
          }

          val onResult = g9.a1_2(8, waitForResultRequests, a)
          (future as l1_2).o(onResult)
        } catch (e: Exception) {
          a.c(e)
        }

        return kotlin.Unit
      }
      else -> {
        // Index 16, and any index c maps to it, hands the callback from p0.w0_2 to the u.i0_2.
        val r = firstArg as u.i0_2
        val callback = (secondArg as p0.w0_2).a

        r.a(callback)
        return kotlin.Unit
      }
    }
  }
}
