package model

/** The state of a download task of DownloadService. */
enum class TaskState { WAITING, RUNNING, COMPLETED, FAILED }
