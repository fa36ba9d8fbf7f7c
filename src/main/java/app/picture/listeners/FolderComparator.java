/*
 * Stateless Comparator for LocalMediaFolder values, shared through INSTANCE. The ordering is
 * decided entirely by PictureBaseActivity.x0 on the two cast arguments.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

public final class FolderComparator implements Comparator {
    public static final FolderComparator INSTANCE = new FolderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return PictureBaseActivity.x0((LocalMediaFolder) obj, (LocalMediaFolder) obj2);
    }
}
