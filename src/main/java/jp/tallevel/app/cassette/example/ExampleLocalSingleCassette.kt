/*
 * Shows a full-screen scrolling list of 100 numbered buttons. Even-numbered buttons pass the
 * inherited customLayout link to the host's onClickLink callback, and odd-numbered buttons show a
 * toast. The companion object acts as the factory: create builds one shared instance and then
 * reuses it. getCassette chooses by input code between a fixed test cassette, that shared
 * instance, or null.
 */
package jp.tallevel.app.cassette.example

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteCompose
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.BaseLocalSingleCassette
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import kotlinx.coroutines.flow.StateFlow

class ExampleLocalSingleCassette : BaseLocalSingleCassette() {

    @Composable
    override fun LocalCompose(onClickLink: (CassetteLink) -> Unit) {
        val context = LocalContext.current
        // The values run from 1 to 100, so each item is its index plus one (index 3 shows "Item
        // 4").
        val itemList = (1..100).toList()

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // items(count) passes indices 0 through 99, which are looked up in itemList.
            items(itemList.size) { index ->
                val item = itemList[index]
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(30.dp),
                    contentAlignment = Alignment.Center,

                    ) {
                    // Parity decides the action: "Item 4" calls onClickLink(customLayout), while
                    // "Item 3" shows the toast "Item 3".
                    Button(onClick = {
                        if (item % 2 == 0) {
                            onClickLink(customLayout)
                        } else {
                            Toast.makeText(context, "Item $item", Toast.LENGTH_SHORT).show()
                        }
                    }) {
                        Text("Item $item")
                    }
                }
            }
        }
    }

    companion object : Factory<ExampleLocalSingleCassette>() {
        /**
         * Only the first call constructs an instance. Every later call returns that same object,
         * and the input, relation and containerStateFlow arguments are not used.
         */
        override fun create(
            input: Custom,
            relation: CassetteRelation,
            containerStateFlow: StateFlow<CassetteContainerState>,
        ): ExampleLocalSingleCassette {
            if (instance == null) {
                synchronized(this) {
                    instance = ExampleLocalSingleCassette()
                }
            }
            return instance as ExampleLocalSingleCassette
        }

        override val layoutId: Long = -10001L
        /**
         * getCassette compares input codes against this value to decide when to return the shared
         * instance.
         */
        override val customCode: String = "_local_baz"
        private const val TEST_CUSTOM_CODE = "test_local_code"

        fun getCassette(
            input: Custom,
            relation: CassetteRelation,
            containerStateFlow: StateFlow<CassetteContainerState>,
        ): CassetteContentInterface? {
            // The test code is checked before customCode. It yields an anonymous cassette that
            // always draws "Test" and ignores the link callback.
            return if (input.code == TEST_CUSTOM_CODE) {
                // test
                object : CassetteCompose, CassetteContentInterface.CassetteContent {

                    override fun compose(): (@Composable (onClickLink: (CassetteLink) -> Unit) -> Unit) {
                        return { _ ->
                            Text("Test")
                        }
                    }
                }
            } else {
                // A code equal to "_local_baz" returns the shared instance, and any other code
                // falls through to null.
                if (input.code == customCode) {
                    return create(input, relation, containerStateFlow)
                }
                null
            }
        }

        /**
         * Holds the shared cassette once create has run. Nothing in this object sets it back to
         * null.
         */
        private var instance: ExampleLocalSingleCassette? = null
    }
}
