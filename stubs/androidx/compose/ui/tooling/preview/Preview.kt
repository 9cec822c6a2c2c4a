/*
 * Stands in for androidx.compose.ui.tooling.preview.Preview and PreviewLightDark of
 * ui-tooling-preview (not served): annotations that mark composables for the IDE's preview. They
 * have no effect at run time; only the attributes the project sets are declared.
 */
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class Preview(
    val widthDp: Int = -1,
    val heightDp: Int = -1,
    val showBackground: Boolean = false,
    val showSystemUi: Boolean = false,
)

/**
 * Unlike Compose's, not itself annotated with light and dark previews.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class PreviewLightDark
