package jp.tallevel.annotations

/**
 * テストで継承やモックができるように開いておくクラス（コンパイラプラグイン all-open 用の目印）
 */
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
