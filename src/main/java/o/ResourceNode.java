/*
 * Abstract handler applied to tree branches. processChildren walks a branch's children and gives
 * each keyed child to the ResourceNode the registry reads for its key. When the registry returns
 * null, it recurses into that child instead.
 */
package o;

import java.util.Collection;
import java.util.Iterator;

public abstract class ResourceNode {
    public abstract void apply(ResourceContext context, ResourceRegistry registry, TreeNode node);

    public abstract Collection<String> getNames();

    protected static void processChildren(ResourceContext context, ResourceRegistry registry, TreeNode.Branch branch) {
        Iterator<TreeNode.Branch> it = branch.getChildren().iterator();
        while (it.hasNext()) {
            TreeNode.Branch next = it.next();
            // Children without a key are skipped, and so are their subtrees.
            if (next.hasKey()) {
                ResourceNode read = registry.read(next.getKey());
                if (read != null) {
                    read.apply(context, registry, next);
                } else {
                    processChildren(context, registry, next);
                }
            }
        }
    }
}
