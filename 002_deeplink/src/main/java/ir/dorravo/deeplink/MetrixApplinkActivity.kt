package ir.dorravo.deeplink

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuThread
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.utils.log.Mlog
import javax.inject.Inject

internal class MetrixApplinkActivity : Activity() {

    @Inject
    lateinit var applinkLauncher: DeeplinkStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpuThread {
            MetrixInternals.getComponent(DeeplinkComponent::class.java)?.let {
                it.injectActivity(this@MetrixApplinkActivity)

                applinkLauncher.run {
                    val context = this@MetrixApplinkActivity
                    val data = intent.data
                    if (data != null) {
                        Mlog.trace(
                            "Univ. Deeplink",
                            "Universal deeplink was launched. Trying to call listener",
                            "uri" to data.toString()
                        )
                        if (!data.isOpaque) {
                            if (ApplinkActivityMembersInjector.isValidUrl(data) && data.queryParameterNames.contains(
                                    "metrix_deeplink_type"
                                ) && data.queryParameterNames.contains("metrix_deeplink_target")
                            ) {
                                val type = data.getQueryParameter("metrix_deeplink_type")
                                val target = data.getQueryParameter("metrix_deeplink_target")
                                val rawData = data.queryParameterNames.associateWithTo(HashMap<String, String>()) { data.getQueryParameter(it) as String }
                                val extraData = rawData.filterKeys { !reservedKeys.contains(it) }

                                Mlog.info(
                                    "Univ. Deeplink",
                                    "Metrix universal deeplink was launched.",
                                    "type" to type,
                                    "target" to target,
                                    "data" to extraData
                                )
                                when (type) {
                                    DeeplinkType.URL.name -> {
                                        if (target != null) {
                                            val baseUri = Uri.parse(target)
                                            val appUriBuilder = Uri.Builder()
                                                .scheme(baseUri.scheme)
                                                .authority(baseUri.authority)
                                                .path(baseUri.path)

                                            extraData.forEach {
                                                appUriBuilder.appendQueryParameter(it.key, it.value)
                                            }

                                            val appUri = appUriBuilder.build()

                                            val intent = Intent(Intent.ACTION_VIEW, appUri)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                            intent.setPackage(context.packageName)
                                            val resolver = context.packageManager.queryIntentActivities(intent, 0)

                                            if (resolver.size > 0)
                                                context.run {
                                                    Mlog.info(
                                                        "Univ. Deeplink",
                                                        "Opening Metrix deeplink application uri",
                                                        "uri" to appUri.toString()
                                                    )
                                                    startActivity(intent)
                                                }
                                            else {
                                                Mlog.error(
                                                    "Univ. Deeplink",
                                                    "No resolver was found for Metrix deeplink application uri",
                                                    "uri" to appUri.toString()
                                                )
                                                try {
                                                    context.applicationContext.startActivity(
                                                        context.packageManager
                                                            .getLaunchIntentForPackage(context.applicationContext.packageName)
                                                            ?.also {
                                                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                            })
                                                } catch (e: PackageManager.NameNotFoundException) {
                                                    e
                                                }
                                            }
                                        } else {
                                            Mlog.wtf(
                                                "Univ. Deeplink",
                                                "Null value was set for target uri in deeplink with URI type. The app will start by it's launcher"
                                            )
                                            try {
                                                context.applicationContext.startActivity(
                                                    context.packageManager
                                                        .getLaunchIntentForPackage(context.applicationContext.packageName)
                                                        ?.also {
                                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                        })
                                            } catch (e: PackageManager.NameNotFoundException) {
                                                e
                                            }
                                        }
                                    }

                                    DeeplinkType.ACTIVITY.name -> {
                                        if (target != null) {
                                            try {
                                                val intent = Intent()
                                                intent.setClassName(context, target)
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                                extraData.forEach {
                                                    intent.putExtra(it.key, it.value)
                                                }

                                                context.startActivity(intent)

                                            } catch (e: Exception) {
                                                Mlog.error(
                                                    "Univ. Deeplink",
                                                    "Error trying to start Metrix deeplink application activity",
                                                    "activity" to target
                                                )
                                                try {
                                                    context.applicationContext.startActivity(
                                                        context.packageManager
                                                            .getLaunchIntentForPackage(context.applicationContext.packageName)
                                                            ?.also {
                                                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                            })
                                                } catch (e: PackageManager.NameNotFoundException) {
                                                    e
                                                }
                                            }
                                        } else {
                                            Mlog.wtf(
                                                "Univ. Deeplink",
                                                "Null value was set for target uri in deeplink with ACTIVITY type. The app will start by it's launcher"
                                            )
                                            try {
                                                context.applicationContext.startActivity(
                                                    context.packageManager
                                                        .getLaunchIntentForPackage(context.applicationContext.packageName)
                                                        ?.also {
                                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                        })
                                            } catch (e: PackageManager.NameNotFoundException) {
                                                e
                                            }
                                        }
                                    }

                                    DeeplinkType.CALLBACK.name -> {
                                        val callback = listeners[target?:""]
                                        if (callback != null) {
                                            callback.onDeeplinkReceived(extraData)
                                        } else {
                                            Mlog.wtf(
                                                "Univ. Deeplink",
                                                "No listener was set for target callback name in Metrix deeplink with CALLBACK type. The app will start by it's launcher",
                                                "name" to target
                                            )
                                            try {
                                                context.applicationContext.startActivity(
                                                    context.packageManager
                                                        .getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                        })
                                            } catch (e: PackageManager.NameNotFoundException) {
                                                e
                                            }

                                        }
                                    }

                                    else -> {
                                        Mlog.wtf(
                                            "Univ. Deeplink",
                                            "Universal deeplink was launched with invalid type. The app will start by it's launcher",
                                            "type" to type
                                        )
                                        try {
                                            context.applicationContext.startActivity(
                                                context.packageManager
                                                    .getLaunchIntentForPackage(context.applicationContext.packageName)
                                                    ?.also {
                                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    })
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            e
                                        }
                                    }
                                }
                            } else {
                                Mlog.wtf(
                                    "Univ. Deeplink",
                                    "Universal deeplink was launched with invalid uri. The app will start by it's launcher",
                                    "uri" to data.toString()
                                )
                                try {
                                    context.applicationContext.startActivity(
                                        context.packageManager
                                            .getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            })
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e
                                }
                            }
                        } else {
                            Mlog.wtf(
                                "Univ. Deeplink",
                                "Universal deeplink was launched but it was opaque. The app will start by it's launcher",
                                "uri" to data.toString()
                            )
                            try {
                                context.applicationContext.startActivity(
                                    context.packageManager
                                        .getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        })
                            } catch (e: PackageManager.NameNotFoundException) {
                                e
                            }
                        }
                    } else {
                        Mlog.wtf(
                            "Univ. Deeplink",
                            "Universal deeplink was launched with null data. The app will start by it's launcher"
                        )
                        try {
                            context.applicationContext.startActivity(
                                context.packageManager
                                    .getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    })
                        } catch (e: PackageManager.NameNotFoundException) {
                            e
                        }
                    }
                }
                finish()
            } ?: throw MetrixException("Error trying to retrieve Deeplink instance in launcher activity")
        }
        finish()
    }
}
