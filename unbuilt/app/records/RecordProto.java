/*
 * Defines a message with six fields of type j_2 and one int count on the protobuf runtime, with
 * its descriptor and field accessor table held statically in RecordProto. Records are made through
 * RecordBuilder, which marks each set field in bitField0_ and copies only the marked fields into a
 * new Record in e(). PARSER and parseFrom fill a builder from input with E() and then call e().
 * Serialization in m() and sizing in p() skip empty byte fields and a zero count, and p() and
 * hashCode() cache their results on the instance. Both static initializers must finish before any
 * Record method reads the descriptor or the accessor table.
 */
package app.records;

import com.google.protobuf.c1_2;
import com.google.protobuf.f1_2;
import com.google.protobuf.h0_2;
import com.google.protobuf.i1_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l0_2;
import com.google.protobuf.m2_2;
import com.google.protobuf.m_2;
import com.google.protobuf.q_2;
import com.google.protobuf.s1;
import com.google.protobuf.w_2;

import java.io.IOException;

/**
 * Static holder for the descriptor objects shared by Record and RecordBuilder; it has no instances
 * of its own.
 */
public final class RecordProto {

    /**
     * Set once in the first static block and only read afterwards, through getFileDescriptor().
     */
    private static q_2.h_2 fileDescriptor;
    private static final q_2.b_2 messageDescriptor;
    private static final h0_2.g_2 fieldAccessorTable;

    static {
        fileDescriptor = q_2.h_2.t(new String[]{""}, new q_2.h_2[0]);
        // Takes element 0 of the list from o(). Static blocks run in textual order, so this
        // assignment finishes before the next block passes messageDescriptor to the accessor
        // table.
        messageDescriptor = (q_2.b_2) getFileDescriptor().o().get(0);
    }

    static {
        String[] strArr = {"", "", "", "", "", "", ""};
        // Built from messageDescriptor, so this line depends on the block above having run first;
        // m0() and a0() both reach this table through d().
        fieldAccessorTable = new h0_2.g_2(messageDescriptor, strArr);
    }

    public static q_2.h_2 getFileDescriptor() {
        return fileDescriptor;
    }

    static q_2.b_2 getMessageDescriptor() {
        return messageDescriptor;
    }

    static h0_2.g_2 getFieldAccessorTable() {
        return fieldAccessorTable;
    }

    /**
     * Immutable message value; every instance apart from DEFAULT_INSTANCE is built by
     * RecordBuilder or by g0().
     */
    public static final class Record extends h0_2 implements i1_2 {
        private static final long serialVersionUID = 0;
        /**
         * Shared instance with every field at its initial value. newBuilder() and mergeFrom()
         * compare against this instance or start from it.
         */
        private static final Record DEFAULT_INSTANCE = new Record();
        /**
         * Builds a Record from a stream. On each failure path, whatever was read so far is built
         * with e() and passed into the exception that is rethrown, so even the IOException branch
         * ends as an l0_2.
         */
        private static final s1<Record> PARSER = new com.google.protobuf.c_2<Record>() {
            @Override
            public Record c(k_2 input, w_2 extensionRegistry) throws l0_2 {
                RecordBuilder newBuilder = Record.newBuilder();
                try {
                    newBuilder.E(input, extensionRegistry);
                    return newBuilder.e();
                } catch (l0_2 e) {
                    throw e.i(newBuilder.e());
                } catch (k2_2 e2) {
                    throw e2.a().i(newBuilder.e());
                } catch (IOException e3) {
                    throw new l0_2(e3).i(newBuilder.e());
                }
            }
        };
        /**
         * Each field starts at 0 or at the shared j_2.b constant. A Record built by a builder
         * keeps these values for any field whose bit was never set, because buildPartial0 skips
         * such fields.
         */
        private int count_ = 0;
        private com.google.protobuf.j_2 fifthBytes_ = com.google.protobuf.j_2.b;
        private com.google.protobuf.j_2 firstBytes_ = com.google.protobuf.j_2.b;
        private com.google.protobuf.j_2 fourthBytes_ = com.google.protobuf.j_2.b;
        /**
         * Cache for k(). A value of 1 or 0 is returned as stored, and -1 means not yet checked.
         */
        private byte initialized = -1;
        private com.google.protobuf.j_2 secondBytes_ = com.google.protobuf.j_2.b;
        private com.google.protobuf.j_2 sixthBytes_ = com.google.protobuf.j_2.b;
        private com.google.protobuf.j_2 thirdBytes_ = com.google.protobuf.j_2.b;

        /**
         * Mutable builder. Each setter and each parsed tag stores the value and sets one bit in
         * bitField0_, and e() uses those bits to decide which fields to copy.
         */
        public static final class RecordBuilder extends h0_2.b_2<RecordBuilder> implements i1_2 {
            /**
             * Bit per field: 1, 2, 4, 8, 16 and 32 for the byte fields in number order, and 64 for
             * count. For example, setting the first field and count gives 1 | 64 = 65.
             */
            private int bitField0_;
            private int count_;
            private com.google.protobuf.j_2 fifthBytes_;
            private com.google.protobuf.j_2 firstBytes_;
            private com.google.protobuf.j_2 fourthBytes_;
            private com.google.protobuf.j_2 secondBytes_;
            private com.google.protobuf.j_2 sixthBytes_;
            private com.google.protobuf.j_2 thirdBytes_;

            private RecordBuilder() {
                this.firstBytes_ = com.google.protobuf.j_2.b;
                this.secondBytes_ = com.google.protobuf.j_2.b;
                this.thirdBytes_ = com.google.protobuf.j_2.b;
                this.fourthBytes_ = com.google.protobuf.j_2.b;
                this.fifthBytes_ = com.google.protobuf.j_2.b;
                this.sixthBytes_ = com.google.protobuf.j_2.b;
            }

            // Copies only the fields whose bits are set in bitField0_
            private void buildPartial0(Record record) {
                int i = this.bitField0_;
                if ((i & 1) != 0) {
                    Record.setFirstBytes(record, this.firstBytes_);
                }
                if ((i & 2) != 0) {
                    Record.setSecondBytes(record, this.secondBytes_);
                }
                if ((i & 4) != 0) {
                    Record.setThirdBytes(record, this.thirdBytes_);
                }
                if ((i & 8) != 0) {
                    Record.setFourthBytes(record, this.fourthBytes_);
                }
                if ((i & 16) != 0) {
                    Record.setFifthBytes(record, this.fifthBytes_);
                }
                if ((i & 32) != 0) {
                    Record.setSixthBytes(record, this.sixthBytes_);
                }
                if ((i & 64) != 0) {
                    Record.setCount(record, this.count_);
                }
            }

            @Override
            protected h0_2.g_2 m0() {
                return RecordProto.getFieldAccessorTable().d(Record.class, RecordBuilder.class);
            }

            /**
             * Same initial values as the no-argument constructor; the parent is handed to the
             * superclass, and f0() uses this form.
             */
            private RecordBuilder(h0_2.c_2 parent) {
                super(parent);
                this.firstBytes_ = com.google.protobuf.j_2.b;
                this.secondBytes_ = com.google.protobuf.j_2.b;
                this.thirdBytes_ = com.google.protobuf.j_2.b;
                this.fourthBytes_ = com.google.protobuf.j_2.b;
                this.fifthBytes_ = com.google.protobuf.j_2.b;
                this.sixthBytes_ = com.google.protobuf.j_2.b;
            }

            @Override
            public Record e() {
                Record record = new Record(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(record);
                }
                s0();
                return record;
            }

            @Override
            public q_2.b_2 i() {
                return RecordProto.getMessageDescriptor();
            }

            @Override
            public Record a() {
                return Record.getDefaultInstance();
            }

            @Override
            public RecordBuilder E(k_2 input, w_2 extensionRegistry) throws IOException {
                // Throws NullPointerException at once when extensionRegistry is null.
                extensionRegistry.getClass();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag = field number << 3 | wire type; fields 1-6 are bytes, field 7 is a varint
                            int tag = input.F();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.firstBytes_ = input.n();
                                    this.bitField0_ |= 1;
                                } else if (tag == 18) {
                                    this.secondBytes_ = input.n();
                                    this.bitField0_ |= 2;
                                } else if (tag == 26) {
                                    this.thirdBytes_ = input.n();
                                    this.bitField0_ |= 4;
                                } else if (tag == 34) {
                                    this.fourthBytes_ = input.n();
                                    this.bitField0_ |= 8;
                                } else if (tag == 42) {
                                    this.fifthBytes_ = input.n();
                                    this.bitField0_ |= 16;
                                } else if (tag == 50) {
                                    this.sixthBytes_ = input.n();
                                    this.bitField0_ |= 32;
                                } else if (tag == 56) {
                                    this.count_ = input.G();
                                    this.bitField0_ |= 64;
                                } else if (!super.u0(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (l0_2 e) {
                            throw e.k();
                        }
                    } catch (Throwable th) {
                        t0();
                        throw th;
                    }
                }
                t0();
                return this;
            }

            /**
             * There is no null check because the value is an int. Setting 0 still sets bit 64, so
             * e() copies it.
             */
            public RecordBuilder setCount(int count) {
                this.count_ = count;
                this.bitField0_ |= 64;
                t0();
                return this;
            }

            public RecordBuilder setFifthBytes(com.google.protobuf.j_2 value) {
                // Rejects a null value with NullPointerException before any state changes; each of
                // the byte-field setters does the same.
                value.getClass();
                this.fifthBytes_ = value;
                this.bitField0_ |= 16;
                t0();
                return this;
            }

            public RecordBuilder setFirstBytes(com.google.protobuf.j_2 value) {
                value.getClass();
                this.firstBytes_ = value;
                this.bitField0_ |= 1;
                t0();
                return this;
            }

            public RecordBuilder setFourthBytes(com.google.protobuf.j_2 value) {
                value.getClass();
                this.fourthBytes_ = value;
                this.bitField0_ |= 8;
                t0();
                return this;
            }

            public RecordBuilder setSecondBytes(com.google.protobuf.j_2 value) {
                value.getClass();
                this.secondBytes_ = value;
                this.bitField0_ |= 2;
                t0();
                return this;
            }

            public RecordBuilder setSixthBytes(com.google.protobuf.j_2 value) {
                value.getClass();
                this.sixthBytes_ = value;
                this.bitField0_ |= 32;
                t0();
                return this;
            }

            public RecordBuilder setThirdBytes(com.google.protobuf.j_2 value) {
                value.getClass();
                this.thirdBytes_ = value;
                this.bitField0_ |= 4;
                t0();
                return this;
            }

            @Override
            public final RecordBuilder U(m2_2 unknownFields) {
                return super.U(unknownFields);
            }

            @Override
            public final RecordBuilder c0(m2_2 unknownFields) {
                return super.c0(unknownFields);
            }

            @Override
            public f1_2.a_2 L(k_2 input, w_2 extensionRegistry) throws IOException {
                return E(input, extensionRegistry);
            }

            @Override
            public RecordBuilder P(c1_2 other) {
                if (other instanceof Record) {
                    return mergeFrom((Record) other);
                }
                super.P(other);
                return this;
            }

            @Override
            public Record b() {
                Record buildPartial = e();
                if (buildPartial.k()) {
                    return buildPartial;
                }
                throw com.google.protobuf.a_2.a_3.d0(buildPartial);
            }

            /**
             * Merging the default instance returns at once. A byte field is copied only when its
             * reference differs from j_2.b, and count only when it is non-zero, so a zero count in
             * other leaves this builder's count unchanged. Finally, other.r() is passed to c0, the
             * override at 265.
             */
            public RecordBuilder mergeFrom(Record other) {
                if (other == Record.getDefaultInstance()) {
                    return this;
                }
                com.google.protobuf.j_2 firstBytes = other.getFirstBytes();
                com.google.protobuf.j_2 empty = com.google.protobuf.j_2.b;
                if (firstBytes != empty) {
                    setFirstBytes(other.getFirstBytes());
                }
                if (other.getSecondBytes() != empty) {
                    setSecondBytes(other.getSecondBytes());
                }
                if (other.getThirdBytes() != empty) {
                    setThirdBytes(other.getThirdBytes());
                }
                if (other.getFourthBytes() != empty) {
                    setFourthBytes(other.getFourthBytes());
                }
                if (other.getFifthBytes() != empty) {
                    setFifthBytes(other.getFifthBytes());
                }
                if (other.getSixthBytes() != empty) {
                    setSixthBytes(other.getSixthBytes());
                }
                if (other.getCount() != 0) {
                    setCount(other.getCount());
                }
                c0(other.r());
                t0();
                return this;
            }

            @Override
            public final boolean k() {
                return true;
            }
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final q_2.b_2 getDescriptor() {
            return RecordProto.getMessageDescriptor();
        }

        public int getCount() {
            return this.count_;
        }

        @Override
        public Record a() {
            return DEFAULT_INSTANCE;
        }

        public com.google.protobuf.j_2 getFifthBytes() {
            return this.fifthBytes_;
        }

        public com.google.protobuf.j_2 getFirstBytes() {
            return this.firstBytes_;
        }

        public com.google.protobuf.j_2 getFourthBytes() {
            return this.fourthBytes_;
        }

        @Override
        public s1<Record> w() {
            return PARSER;
        }

        public com.google.protobuf.j_2 getSecondBytes() {
            return this.secondBytes_;
        }

        public com.google.protobuf.j_2 getSixthBytes() {
            return this.sixthBytes_;
        }

        public com.google.protobuf.j_2 getThirdBytes() {
            return this.thirdBytes_;
        }

        @Override
        public RecordBuilder f() {
            return newBuilder();
        }

        static void setCount(Record record, int count) {
            record.count_ = count;
        }

        static void setFifthBytes(Record record, com.google.protobuf.j_2 value) {
            record.fifthBytes_ = value;
        }

        static void setFirstBytes(Record record, com.google.protobuf.j_2 value) {
            record.firstBytes_ = value;
        }

        static void setFourthBytes(Record record, com.google.protobuf.j_2 value) {
            record.fourthBytes_ = value;
        }

        static void setSecondBytes(Record record, com.google.protobuf.j_2 value) {
            record.secondBytes_ = value;
        }

        static void setSixthBytes(Record record, com.google.protobuf.j_2 value) {
            record.sixthBytes_ = value;
        }

        static void setThirdBytes(Record record, com.google.protobuf.j_2 value) {
            record.thirdBytes_ = value;
        }

        @Override
        protected RecordBuilder f0(h0_2.c_2 parent) {
            return new RecordBuilder(parent);
        }

        public static RecordBuilder newBuilder() {
            // DEFAULT_INSTANCE.d() returns a new builder that is not merged with anything.
            return DEFAULT_INSTANCE.d();
        }

        public static Record parseFrom(byte[] bArr) throws l0_2 {
            // Delegates to PARSER, so a failure raises l0_2 with the partly read Record attached,
            // as in PARSER.c.
            return (Record) PARSER.a(bArr);
        }

        private Record(h0_2.b_2<?> builder) {
            super(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Record)) {
                return super.equals(obj);
            }
            Record other = (Record) obj;
            if (!getFirstBytes().equals(other.getFirstBytes())) {
                return false;
            }
            if (!getSecondBytes().equals(other.getSecondBytes())) {
                return false;
            }
            if (!getThirdBytes().equals(other.getThirdBytes())) {
                return false;
            }
            if (!getFourthBytes().equals(other.getFourthBytes())) {
                return false;
            }
            if (!getFifthBytes().equals(other.getFifthBytes())) {
                return false;
            }
            if (!getSixthBytes().equals(other.getSixthBytes())) {
                return false;
            }
            if (getCount() != other.getCount()) {
                return false;
            }
            return r().equals(other.r());
        }

        @Override
        protected Object g0(h0_2.h_2 unused) {
            return new Record();
        }

        /**
         * Used for DEFAULT_INSTANCE and by g0(), and leaves every byte field at j_2.b and count at
         * 0.
         */
        private Record() {
            com.google.protobuf.j_2 empty = com.google.protobuf.j_2.b;
            this.firstBytes_ = empty;
            this.secondBytes_ = empty;
            this.thirdBytes_ = empty;
            this.fourthBytes_ = empty;
            this.fifthBytes_ = empty;
            this.sixthBytes_ = empty;
        }

        // Memoized: each field mixes in its number (* 37) and value (* 53), unknown fields last (* 29)
        @Override
        public int hashCode() {
            int i = this.a;
            // Zero means not yet computed, so a hash that actually comes out as 0 is recomputed on
            // every call.
            if (i != 0) {
                return i;
            }
            // The seed 779 is the start value, and the descriptor's hash is then folded in. For
            // each field number n from 1 to 7, the running value h becomes (h * 37 + n) * 53 + the
            // field's hash, where count contributes its int value.
            int hashCode = ((getCount() + ((((getSixthBytes().hashCode() + ((((getFifthBytes().hashCode() + ((((getFourthBytes().hashCode() + ((((getThirdBytes().hashCode() + ((((getSecondBytes().hashCode() + ((((getFirstBytes().hashCode() + ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53)) * 37) + 2) * 53)) * 37) + 3) * 53)) * 37) + 4) * 53)) * 37) + 5) * 53)) * 37) + 6) * 53)) * 37) + 7) * 53)) * 29) + r().hashCode();
            this.a = hashCode;
            return hashCode;
        }

        @Override
        public RecordBuilder d() {
            // The default instance gets an empty builder. Any other instance is copied through
            // mergeFrom, which skips fields that are at their initial values.
            return this == DEFAULT_INSTANCE ? new RecordBuilder() : new RecordBuilder().mergeFrom(this);
        }

        @Override
        protected h0_2.g_2 a0() {
            return RecordProto.getFieldAccessorTable().d(Record.class, RecordBuilder.class);
        }

        @Override
        public void m(m_2 output) throws IOException {
            if (!this.firstBytes_.isEmpty()) {
                output.l0(1, this.firstBytes_);
            }
            if (!this.secondBytes_.isEmpty()) {
                output.l0(2, this.secondBytes_);
            }
            if (!this.thirdBytes_.isEmpty()) {
                output.l0(3, this.thirdBytes_);
            }
            if (!this.fourthBytes_.isEmpty()) {
                output.l0(4, this.fourthBytes_);
            }
            if (!this.fifthBytes_.isEmpty()) {
                output.l0(5, this.fifthBytes_);
            }
            if (!this.sixthBytes_.isEmpty()) {
                output.l0(6, this.sixthBytes_);
            }
            int i = this.count_;
            if (i != 0) {
                output.V0(7, i);
            }
            r().m(output);
        }

        @Override
        public int p() {
            // Cached in b_4, where -1 means not computed. The sum must skip exactly the fields
            // that m() skips, or the cached size would not match the bytes written.
            int i = this.b_4;
            if (i != -1) {
                return i;
            }
            int size = !this.firstBytes_.isEmpty() ? m_2.g(1, this.firstBytes_) : 0;
            if (!this.secondBytes_.isEmpty()) {
                size += m_2.g(2, this.secondBytes_);
            }
            if (!this.thirdBytes_.isEmpty()) {
                size += m_2.g(3, this.thirdBytes_);
            }
            if (!this.fourthBytes_.isEmpty()) {
                size += m_2.g(4, this.fourthBytes_);
            }
            if (!this.fifthBytes_.isEmpty()) {
                size += m_2.g(5, this.fifthBytes_);
            }
            if (!this.sixthBytes_.isEmpty()) {
                size += m_2.g(6, this.sixthBytes_);
            }
            int i2 = this.count_;
            if (i2 != 0) {
                size += m_2.V(7, i2);
            }
            // Adds the size of r() to the field total, matching the r().m(output) call that ends
            // m().
            int p = size + r().p();
            this.b_4 = p;
            return p;
        }

        @Override
        public final boolean k() {
            byte b = this.initialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            // The first call stores 1, so later calls return true from the cache without
            // re-checking.
            this.initialized = 1;
            return true;
        }
    }
}
