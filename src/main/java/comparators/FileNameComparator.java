package comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved files newest first (last modified, then name, both descending), so the latest
 * download leads the grid. The kind only tells the callers apart (4 auto changer, 5 downloads).
 */
public final class FileNameComparator implements Comparator<File> {
    public final int kind;

    public FileNameComparator() {
        this(0);
    }

    public FileNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File first, File second) {
        int byDate = Long.compare(second.lastModified(), first.lastModified());
        return byDate != 0 ? byDate : second.getName().compareTo(first.getName());
    }
}
