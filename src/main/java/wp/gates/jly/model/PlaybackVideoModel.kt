/*
 * Lists recorded videos for playback. getVideoDir walks the Capture folder under the movies
 * directory three directory levels deep and returns one VideoInfo per third-level folder, sorted
 * by recordTime from newest to oldest. getVideo lists the files of a single folder from oldest to
 * newest and deletes empty files along the way. Both walk the files on the io scheduler, deliver
 * on the Android main thread and pass the list to BaseModel's success.
 */
package wp.gates.jly.model

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack

import wp.gates.jly.model.entity.VideoInfo

class PlaybackVideoModel : BaseModel() {

    fun getVideoDir(modelBack: CallModelBack<List<VideoInfo>>) {
        val videoDir = DiskManager.getMoviesChildDir("Capture")
        // The Disposable is not kept. On error, modelBack receives nothing and the failure is only
        // logged.
        getFiles(videoDir, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<List<VideoInfo>>{
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: List<VideoInfo>) {
                success(o, modelBack)
            }

            override fun onError(e: Throwable) {
                Log.e(e, "发送失败")
            }
        })
    }

    fun getVideo(dir: File, modelBack: CallModelBack<List<VideoInfo>>) {
        getFiles(dir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<List<VideoInfo>>{
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: List<VideoInfo>) {
                success(o, modelBack)
            }

            override fun onError(e: Throwable) {
                Log.e(e, "发送失败")
            }
        })
    }

    private fun getDirs(dir: File): List<File> {
        // listFiles returns null for a path that is not a readable directory, and the result is
        // then an empty list.
        return dir.listFiles()?.filter { it.isDirectory }?.requireNoNulls() ?: ArrayList<File>()
    }

    private fun getVideoFiles(dir: File): List<File> {
        return dir.listFiles()?.filter { !it.isDirectory }?.requireNoNulls() ?: ArrayList<File>()
    }

    private fun getFiles(dir: File, isDir: Boolean = false): Observable<List<VideoInfo>> {
        Log.v("查询目录：$dir")
        return Observable.create<List<VideoInfo>> {
            val list = ArrayList<VideoInfo>()
            if (isDir) {
                // Only folders exactly three levels down are collected. Files at any level are
                // ignored, and a first-level folder with no subfolders adds nothing.
                for (year in getDirs(dir)) {
                    for (month in getDirs(year)) {
                        for (day in getDirs(month)) {
                            list.add(VideoInfo(day))
                        }
                    }
                }
                // Sorted from newest to oldest here, while the file list below is sorted from
                // oldest to newest.
                if (list.size > 1) {
                    list.sortByDescending { it.recordTime }
                }
            } else {
                for (file in getVideoFiles(dir)) {
                    // Zero-length files are deleted as a side effect of listing, so they never
                    // reach the caller.
                    if (file.length() > 0L) {
                        list.add(VideoInfo(file))
                    } else {
                        file.delete()
                    }
                }
                if (list.size > 1) {
                    list.sortBy { it.recordTime }
                }
            }
            // Emits exactly one list, which may be empty, and then completes.
            it.onNext(list)
            it.onComplete()
        }
    }

}
