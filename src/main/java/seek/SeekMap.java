/*
 * Maps a time in microseconds to byte positions in a run of fixed-size blocks, using the seek
 * table's sample rate and bytes per block. The constructor derives the block count and duration; h
 * picks the block for a time and returns its seek point, plus the next block's when the time falls
 * after the chosen block's start.
 */
package seek;

import com.google.android.exoplayer2.util.g_2;

import z3.t_2;
import z3.u_2;

public final class SeekMap implements t_2 {
    public final long blockCount;
    public final int blockSize;
    public final long durationUs;
    public final long firstBlockPosition;
    public final SeekTable table;

    public SeekMap(SeekTable seekTable, int blockSize, long firstBlockPosition, long endPosition) {
        this.table = seekTable;
        this.blockSize = blockSize;
        this.firstBlockPosition = firstBlockPosition;
        // Integer division drops a trailing partial block: first 44, end 4044 and 1000 bytes per
        // block give 4 blocks.
        this.blockCount = (endPosition - firstBlockPosition) / seekTable.bytesPerBlock;
        this.durationUs = blockTimeUs(this.blockCount);
    }

    @Override // z3.t_2
    public boolean d() {
        return true;
    }

    @Override // z3.t_2
    public long i() {
        return this.durationUs;
    }

    @Override // z3.t_2
    public t_2.a_2 h(long timeUs) {
        // With sample rate 44100, block size 4410 and timeUs 250000, 11025000000 / 4410000000
        // gives block 2 before it goes to g_2.q with 0 and blockCount - 1.
        long block = g_2.q((this.table.sampleRate * timeUs) / (((long) this.blockSize) * 1000000), 0, this.blockCount - 1);
        long blockTime = blockTimeUs(block);
        u_2 seekPoint = new u_2(blockTime, this.firstBlockPosition + (this.table.bytesPerBlock * block));

        if (blockTime >= timeUs || block == this.blockCount - 1) {
            return new t_2.a_2(seekPoint);
        }
        long blockAfter = block + 1;
        return new t_2.a_2(seekPoint, new u_2(blockTimeUs(blockAfter), this.firstBlockPosition + (blockAfter * ((long) this.table.bytesPerBlock))));
    }

    public final long blockTimeUs(long block) {
        return g_2.t0(((long) this.blockSize) * block, 1000000, this.table.sampleRate);
    }
}
