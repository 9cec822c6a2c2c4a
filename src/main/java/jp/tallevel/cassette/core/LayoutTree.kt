/*
 * Builds a navigation graph from layout records, where each layout lists child layouts, and works
 * out where a deep link to a layout should open. The constructor derives two views of the same
 * records: a linked Node graph that the path searches walk from a start id, and a map from each
 * layout to the child ids merged in from its entries. Deep link resolution first looks for a
 * bottom tab that reaches the target and falls back to walking parent links upward. The result is
 * modal when no bottom tab reaches the target, or when the target has more than one group and is
 * not the chosen tab itself. The same reachability sets drive a Graphviz DOT export, which can be
 * gzipped and Base64-encoded.
 */
package jp.tallevel.cassette.core

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.GZIPOutputStream
import jp.tallevel.datamodel.cassette.LayoutMap

/**
 * tree and descendants are computed eagerly in the constructor from raw; queries that need an
 * entry or a parent rescan raw in list order, so the first matching entry wins when ids repeat.
 */
class LayoutTree(
    private val raw: List<LayoutMap> = emptyList(),
    private val onBottomTabLayouts: List<Long>,
) {

    data class DeeplinkLayout(
        val targetLayoutId: Long,
        val rootId: Long,
        val isModal: Boolean,
        val tabIdx: Int? = null,
    ) {
        /**
         * Validity is data-class equality with NOT_FOUND, so an instance built with the same ids,
         * isModal false and tabIdx null also counts as invalid.
         */
        fun isValid(): Boolean = this != NOT_FOUND

        companion object {
            private const val NOT_FOUND_LAYOUT_ID = -404L
            val NOT_FOUND = DeeplinkLayout(NOT_FOUND_LAYOUT_ID, NOT_FOUND_LAYOUT_ID, false)
        }
    }

    /**
     * children holds shared Node instances, so one node may hang under several parents and links
     * may form cycles.
     */
    private data class Node(val id: Long, val children: MutableList<Node> = mutableListOf())

    // child id -> ids of the layouts that contain it
    private val childToParents: Map<Long, Set<Long>> by lazy {
        raw.flatMap { map -> map.childrenLayoutGroup.map { it.id to map.id } }
            .groupBy({ it.first }, { it.second })
            .mapValues { it.value.toSet() }
    }

    /**
     * associate keeps the last entry for a repeated id, so only that entry's children enter the
     * graph.
     */
    private val tree: Map<Long, Node> = run {
        val parentChildrenList: Map<Long, Set<Long>> = raw.associate { map ->
            map.id to map.childrenLayoutGroup.map { it.id }.toSet()
        }
        makeTree(parentChildrenList)
    }

    /**
     * Starts from each entry's direct children and, in one pass over insertion order, merges an
     * entry's children into every entry whose set already holds that entry's id; reassigning an
     * existing key is not a structural change, so updating res while iterating it does not throw.
     * Example with A->{B}, B->{C}, C->{D} in that order: processing B makes A {B,C}; processing C
     * makes A {B,C,D} and B {C,D}.
     */
    private val descendants: Map<Long, Set<Long>> = run {
        val parentChildrenList: Map<Long, Set<Long>> = raw.associate { map ->
            map.id to map.childrenLayoutGroup.map { it.id }.toSet()
        }

        val res = parentChildrenList.toMutableMap()

        parentChildrenList.forEach { (child, children) ->
            res.forEach { parent ->
                if (parent.value.contains(child)) {
                    res[parent.key] = (parent.value + children).distinct().toSet()
                }
            }
        }

        res.mapValues { it.value.toSet() }
    }

    fun containsLayout(layoutId: Long): Boolean = raw.any { it.id == layoutId }

    fun getDeeplinkLayout(layoutId: Long, groupId: Long? = null): DeeplinkLayout {
        // Unknown ids return the NOT_FOUND sentinel rather than null.
        return if (containsLayout(layoutId).not()) {
            DeeplinkLayout.NOT_FOUND
        } else {
            // The search follows onBottomTabLayouts order, so the first listed tab that reaches
            // the target wins even if another tab is closer.
            val rootIdInBottomsByLeftTabFirst = findRootIdInBottomTabsByLeftTabFirst(layoutId)
            val targetLayoutGroup = raw.firstOrNull { it.id == layoutId }?.childrenLayoutGroup
            val targetLayoutGroups = raw.firstOrNull { it.id == layoutId }?.groups?.map { it.id }

            // No bottom tab reaches the target, so it opens modally. With fewer than two groups (a
            // missing group list counts as one), the root is found by walking parents upward;
            // otherwise the target is its own root. tabIdx is groupId's position in
            // childrenLayoutGroup, or -1 when it is absent or groupId is null.
            if (rootIdInBottomsByLeftTabFirst == null) {
                val rootId = if ((targetLayoutGroups?.size ?: 1) < 2) {
                    findRootIdBySmallIdFirst(layoutId) ?: layoutId
                } else {
                    layoutId
                }
                DeeplinkLayout(
                    targetLayoutId = layoutId,
                    rootId = rootId,
                    isModal = true,
                    tabIdx = targetLayoutGroup?.indexOfFirst { it.id == groupId }
                )
            } else if (layoutId == rootIdInBottomsByLeftTabFirst) {
                DeeplinkLayout(
                    targetLayoutId = layoutId,
                    rootId = rootIdInBottomsByLeftTabFirst,
                    isModal = false,
                    tabIdx = targetLayoutGroup?.indexOfFirst { it.id == groupId }
                )
            } else if (targetLayoutGroups?.size ?: 0 > 1) {
                DeeplinkLayout(
                    targetLayoutId = layoutId,
                    rootId = layoutId,
                    isModal = true,
                    tabIdx = targetLayoutGroups?.indexOfFirst { it == groupId }
                )
            } else {
                // Example: with tabs [10, 20], 20 listing 30, and 30 having one group, tab 10
                // gives -1 and tab 20 gives 1, so getDeeplinkLayout(30) is (30, 20, false, null).
                DeeplinkLayout(
                    targetLayoutId = layoutId,
                    rootId = rootIdInBottomsByLeftTabFirst,
                    isModal = false,
                    tabIdx = null
                )
            }
        }
    }

    fun findRootIdInBottomTabsByLeftTabFirst(layoutId: Long): Long? {
        onBottomTabLayouts.forEach { bottomTabId ->
            val pathLength = calcPathLength(tree, bottomTabId, layoutId)
            // Found a path from bottomTab to targetLayout
            if (pathLength >= 0) {
                return bottomTabId
            }
        }
        return null
    }

    /**
     * Keeps the tab with the smallest length from calcPathLength; on equal lengths the larger tab
     * id replaces the current one, so tabs [5, 7] both at length 2 give 7.
     */
    fun findRootIdInBottomTabsByDepthFirst(layoutId: Long): Long? {
        var rootId: Long? = null
        var minPathLength = Long.MAX_VALUE
        onBottomTabLayouts.forEach { bottomTabId ->
            val pathLength = calcPathLength(tree, bottomTabId, layoutId)
            // Found a path from bottomTab to targetLayout
            if (pathLength >= 0) {
                if (rootId == null || pathLength < minPathLength) {
                    rootId = bottomTabId
                    minPathLength = pathLength
                }
                else if (pathLength == minPathLength && (rootId ?: 0) < bottomTabId) {
                    rootId = bottomTabId
                }
            }
        }
        return rootId
    }

    /**
     * Orphan parents are tried in the iteration order of the set that getOrphanParents builds, and
     * the first one with any path wins.
     */
    fun findRootIdInOrphanParents(layoutId: Long): Long? {
        getOrphanParents().forEach { bottomTabId ->
            calcPathLength(tree, bottomTabId, layoutId).let { pathLength ->
                // Found a path from orphanParent to targetLayout
                if (pathLength >= 0) {
                    return bottomTabId
                }
            }
        }
        return null
    }

    /**
     * Moves upward by taking the first raw entry, in list order, that lists the current id as a
     * child, so of several parents only the earliest listed is followed. The seen set ends the
     * walk on cycles: with A listing B and B listing A, starting at A steps to B, finds A already
     * seen and returns B.
     */
    fun findRootIdBySmallIdFirst(layoutId: Long): Long? {
        // target layout existence check
        val childLayout = raw.firstOrNull { it.id == layoutId } ?: return null
        var rootId = childLayout.id
        val appearedId = mutableSetOf(layoutId)
        while (true) {
            val parentId = raw.firstOrNull { parent -> parent.childrenLayoutGroup.any { it.id == rootId } }?.id
            // stop at the top or when a cycle is detected
            if (parentId == null || appearedId.contains(parentId)) {
                return rootId
            }
            rootId = parentId
            appearedId.add(parentId)
        }
    }

    fun findAncestorIdWithLongestPath(
        layoutId: Long,
        includeBottoms: Boolean = false
    ): Long? {
        // includeBottoms true excludes nothing; false drops bottom tabs from the candidate starts.
        val bottomTabIdList = if (includeBottoms) emptyList() else onBottomTabLayouts
        val ids = raw
            .map { it.id }
            .filterNot { bottomTabIdList.contains(it) }
            .toSet()

        if (ids.isEmpty()) {
            return null
        }
        var ancestorId: Long? = null
        var pathLength: Long = -1
        // Length 0 (the target itself) and -1 (no path) never win, and ties keep the earlier raw
        // id, so the result is the candidate with the greatest length from calcPathLength, or null
        // when no candidate reaches the target.
        ids.forEach { rootId ->
            calcPathLength(tree, rootId, layoutId).let { childLength ->
                // Found the longest path from rootId to target.
                if (childLength != 0L && childLength > pathLength) {
                    ancestorId = rootId
                    pathLength = childLength
                }
            }
        }
        return ancestorId
    }

    /**
     * Returns the first raw entry, in list order, that lists layoutId as a child.
     */
    fun findParentId(layoutId: Long): Long? {
        return findParentBySimpleSearch(layoutId)
    }

    /**
     * Bottom tabs count as reachable even without an entry of their own; the rest is the union of
     * their sets in descendants.
     */
    private fun reachableFromBottom(): Set<Long> {
        return descendants
            // select descendants of bottoms
            .filterKeys { it in onBottomTabLayouts }
            .values
            .flatten()
            .plus(onBottomTabLayouts)
            .toSet()
    }

    /**
     * Keys of descendants that are neither reachable nor bottom tabs are orphans, and those
     * appearing in another orphan's set are dropped. So 40 listing 50, both unreachable, yields
     * {40}, while two orphans that list each other remove each other.
     */
    fun getOrphanParents(): Set<Long> {
        val reachable = reachableFromBottom()

        val orphanKeys =
            descendants.filterKeys { it !in reachable && it !in onBottomTabLayouts }

        // 子ノードとして出現するID（orphan配下）
        val orphanChildIds = orphanKeys.values.flatten().toSet()

        // keyが別のorphan keyの子になる場合は除外
        return orphanKeys.keys
            .filterNot { it in orphanChildIds }
            .toSet()
    }

    private fun findParentBySimpleSearch(childId: Long): Long? {
        raw.forEach { layoutNode ->
            val children = layoutNode.childrenLayoutGroup.map { it.id }
            if (children.contains(childId)) {
                return layoutNode.id
            }
        }
        return null
    }

    /**
     * Emits Graphviz DOT text. Each layout becomes node L<id>, an oval with at most one group and
     * a tab otherwise, and every child link becomes an edge. A pseudo node named bottom points at
     * each bottom tab; when showOrphan is set, a dashed pseudo node named orphan points at each
     * orphan parent.
     */
    fun outputDotGraph(showOrphan: Boolean = false, compressWithGzip: Boolean = false): String {
        val reachableSet: Set<Long> = reachableFromBottom()
        val orphanParentSet: Set<Long> = getOrphanParents()
        val graph = mutableListOf<String>().also {
            it.add("digraph G {")
            it.add("    bottom [ style = \"bold,rounded\", shape = box ];")
            if (showOrphan) {
                it.add("    orphan [ style = \"bold,rounded,dashed\", shape = box ];")
            }

            raw.forEach { layoutMap ->
                val id = layoutMap.id
                // Bottom tabs are drawn bold, and other layouts outside the reachable set are
                // drawn dashed.
                when {
                    /** when id is bottom, draw it bold */
                    id in onBottomTabLayouts -> {
                        it.add(
                            "    L$id [ style = bold, shape = ${if (layoutMap.groups.size <= 1) "oval" else "tab"} ];"
                        )
                    }

                    /** when id is not bottom, but unreachable, draw it dashed */
                    id !in reachableSet -> {
                        it.add(
                            "    L$id [ style = dashed, shape = ${if (layoutMap.groups.size <= 1) "oval" else "tab"} ];"
                        )
                    }

                    else -> {
                        it.add("    L$id [ shape = ${if (layoutMap.groups.size <= 1) "oval" else "tab"} ];")
                    }
                }
                if (id in onBottomTabLayouts) {
                    it.add("    bottom -> L$id;")
                }
                if (showOrphan && id in orphanParentSet) {
                    it.add("    orphan -> L$id;")
                }

                layoutMap.childrenLayoutGroup.forEach { childId ->
                    it.add("    L$id -> L${childId.id};")
                }
            }
            it.add("}")
        }.joinToString("\n")
        return if (compressWithGzip) {
            compressAndEncodeBase64(graph)
        } else {
            graph
        }
    }

    /**
     * use closes the gzip stream, which writes its trailer into bos before bos is read; reading
     * inside the block would give incomplete gzip data.
     */
    private fun compressAndEncodeBase64(s: String): String {
        val bos = ByteArrayOutputStream()
        GZIPOutputStream(bos).use { gzip ->
            gzip.write(s.toByteArray(Charsets.UTF_8))
        }
        val encoded = Base64.getEncoder().encodeToString(bos.toByteArray())
        return encoded
    }

    /**
     * Creates one Node per id that appears as a parent or a child, so ids listed only as children
     * still become leaf nodes that searches can reach.
     */
    private fun makeTree(parentChildrenList: Map<Long, Set<Long>>): Map<Long, Node> {
        val nodeMap = mutableMapOf<Long, Node>() // id -> node

        parentChildrenList.forEach { (parentId, childrenId) ->
            val parent = makeTreeGetNode(nodeMap, parentId)
            childrenId.forEach { childId ->
                val child = makeTreeGetNode(nodeMap, childId)
                parent.children.add(child)
            }
        }

        return nodeMap
    }

    private fun makeTreeGetNode(nodeMap: MutableMap<Long, Node>, id: Long): Node {
        return nodeMap.getOrPut(id) { Node(id) }
    }

    /**
     * visited spans the whole search, so cycles end and each node is entered once. The answer is
     * the depth of the first path found in child order, not always the shortest: with A listing
     * [B, D] and B listing [D], the result from A to D is 2, via B. Returns 0 when start equals
     * end and the start has a node, and -1 when the start has no node or the target is
     * unreachable.
     */
    private fun calcPathLength(nodeMap: Map<Long, Node>, startId: Long, endId: Long): Long {
        val visited = mutableSetOf<Long>()
        val start = nodeMap[startId]

        fun dfs(target: Long, currentNode: Node?, depth: Long): Long? {
            if (currentNode == null || currentNode.id in visited) {
                return null
            }
            visited.add(currentNode.id)

            if (currentNode.id == target) {
                return depth // found the target
            }

            for (child in currentNode.children) {
                val result = dfs(target, child, depth + 1)
                if (result != null) {
                    return result
                }
            }

            return null // not found in this subtree
        }

        return dfs(endId, start, 0) ?: -1
    }

}
