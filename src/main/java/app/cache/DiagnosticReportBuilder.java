/*
 * Turns one RangeEntry into a plain-text timing report held in a StringBuilder. The single method
 * reads five TimingEntry values from the entry. It then appends, in a fixed order, a header, the
 * kind's protocol id, the URL-encoded entry label, the calling thread's id, the start time, the
 * total time, and the code and duration of the first timing entry. Four more code-and-duration
 * pairs follow, each only when its entry is non-null, and a closing label ends the text. Every
 * label passes through StringCodec.decode with its own integer key before it is appended, and the
 * class keeps no state between calls.
 */
package app.cache;

import codec.StringCodec;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import timing.TimingEntry;

/**
 * Builds a diagnostic report of the timings of a range entry.
 */
public class DiagnosticReportBuilder {
    /**
     * The range's getKind() and getRange() must return non-null, because both results are
     * dereferenced without a check. getCeiling(), getBegin(), getFinish() and getFloor() may
     * return null, which just drops their block from the report. Those five timing getters run
     * once each, in the order getRange, getCeiling, getBegin, getFinish, getFloor, before any text
     * is built.
     */
    public StringBuilder build(RangeEntry range) {
        // The value read here ends up in start, not end: the else branch below moves it into start
        // and refills end from getCeiling(), so start holds the range entry and end the ceiling
        // entry.
        TimingEntry end = range.getRange();
        String failureText = "";
        TimingEntry start;
        // Integer.parseInt("0") returns 0, so this test is false and the else branch always runs.
        // The same holds for every parseInt test in this method, including those on the text
        // variables, which are only ever assigned "0".
        if (Integer.parseInt("0") != 0) {
            start = null;
        } else {
            TimingEntry next = range.getCeiling();
            start = end;
            end = next;
        }
        // Three values shift through ultimateFetchTime in turn: after the two blocks below,
        // startDelay holds getBegin(), endDelay holds getFinish(), and ultimateFetchTime itself
        // ends as getFloor().
        TimingEntry ultimateFetchTime = range.getBegin();
        int delayFlag = Integer.parseInt("0");
        int startDelayState = 9;
        TimingEntry startDelay;
        int fetchStep;
        if (delayFlag != 0) {
            startDelay = null;
            fetchStep = 14;
        } else {
            TimingEntry next = range.getFinish();
            fetchStep = 9;
            startDelay = ultimateFetchTime;
            ultimateFetchTime = next;
        }
        TimingEntry endDelay;
        // fetchStep is 9 from the branch above, so this branch always runs; endDelay is null later
        // only if getFinish() returned null.
        if (fetchStep != 0) {
            TimingEntry next = range.getFloor();
            endDelay = ultimateFetchTime;
            ultimateFetchTime = next;
        } else {
            endDelay = null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The seed test picks a label source: for a seed of 7, 7 * 2 % 7 is 14 % 7 = 0, so the
        // second operand is used. A nonzero remainder, which needs the product to overflow int,
        // selects the decoded alternative instead. Either result is then decoded again with key
        // 162 and appended as the header.
        int headerSeed = StringCodec.randomOffset();
        stringBuilder.append(StringCodec.decode(headerSeed * 2 % headerSeed != 0
                ? StringCodec.decode("", 121) : "", 162));
        int protocolFlag = Integer.parseInt("0");
        String fetchText = "0";
        String protocolText;
        int protocolState;
        int protocolId;
        if (protocolFlag != 0) {
            protocolText = "0";
            protocolState = 5;
            protocolId = 1;
        } else {
            // The kind is dereferenced directly, so the range must have one; the id goes in as
            // decimal text through StringBuilder.append(int), e.g. 3 becomes "3".
            protocolId = range.getKind().getProtocolId();
            protocolState = 8;
            protocolText = "0";
        }
        // protocolState is 8 from the else branch, so the protocol id is always appended.
        if (protocolState != 0) {
            stringBuilder.append(protocolId);
            stringBuilder.append("");
            protocolText = "0";
        }
        int dnsSeed;
        int dnsDivisor;
        int dnsFactor;
        if (Integer.parseInt(protocolText) != 0) {
            dnsSeed = 1;
            dnsDivisor = 1;
            dnsFactor = 1;
        } else {
            // Same seed scheme as the header, repeated for each later label with a factor of 2, 3,
            // 4 or 5. With seed 9 and factor 2, 18 % 9 = 0 selects the literal branch; only an
            // overflowing product leaves a remainder and selects the TextHelper result.
            dnsSeed = StringCodec.randomOffset();
            dnsDivisor = dnsSeed;
            dnsFactor = 2;
        }
        String dnsLabel;
        if (dnsSeed * dnsFactor % dnsDivisor != 0) {
            dnsLabel = TextHelper.transformText(81, "");
        } else {
            dnsLabel = "";
        }
        String dnsText;
        int dnsState;
        if (Integer.parseInt("0") != 0) {
            dnsText = "0";
            dnsState = 8;
        } else {
            dnsLabel = StringCodec.decode(dnsLabel, 5);
            dnsText = "0";
            dnsState = 4;
        }
        int fetchState = 0;
        String tail = "";
        // dnsState is 4 here, so the decoded label is appended, then cleared, and the state
        // zeroed. The next block therefore appends the cleared label and raises the state to 2,
        // which keeps the URL-encoded append below on its always-taken path.
        if (dnsState != 0) {
            stringBuilder.append(dnsLabel);
            dnsText = "0";
            dnsLabel = "";
            dnsState = 0;
        } else {
            dnsState += 10;
        }
        if (Integer.parseInt(dnsText) != 0) {
            dnsState += 11;
        } else {
            stringBuilder.append(dnsLabel);
            // The entry's own label replaces the section label only after the latter has been
            // written, so the fixed label comes first and the entry's label right after it.
            dnsLabel = range.getLabel();
            dnsState += 2;
            dnsText = "0";
        }
        int threadEntry;
        if (dnsState != 0) {
            // The entry label is passed through AppUtils.urlEncode before it is appended, unlike
            // the numeric fields, which go in as plain decimal.
            stringBuilder.append(AppUtils.urlEncode(dnsLabel));
            dnsText = "0";
            threadEntry = 0;
        } else {
            threadEntry = dnsState + 5;
        }
        StringBuilder section;
        if (Integer.parseInt(dnsText) != 0) {
            threadEntry += 15;
            section = null;
        } else {
            stringBuilder.append("");
            threadEntry += 10;
            // section is just another reference to stringBuilder, so every append through it lands
            // in the returned report. The later reassignments back to stringBuilder keep that
            // alias in place.
            section = stringBuilder;
        }
        int threadSeed;
        int threadDivisor;
        int threadFactor;
        if (threadEntry != 0) {
            threadSeed = StringCodec.randomOffset();
            threadDivisor = threadSeed;
            threadFactor = 2;
        } else {
            threadSeed = 1;
            threadFactor = 1;
            threadDivisor = 1;
        }
        String threadLabel;
        if (threadSeed * threadFactor % threadDivisor == 0) {
            threadLabel = "";
        } else {
            threadLabel = StringCodec.decode("", 69);
        }
        int threadFlag = Integer.parseInt("0");
        int endDelayTimeState = 6;
        int endDelayCodeState = 7;
        int threadLabelState;
        String threadText;
        if (threadFlag != 0) {
            threadText = "0";
            threadLabelState = 6;
        } else {
            // Key 5 is reused here, the same key as for the label ahead of the entry label.
            threadLabel = StringCodec.decode(threadLabel, 5);
            threadText = "0";
            threadLabelState = 7;
        }
        int threadOffset;
        // threadLabelState is 7, so the label is written and threadOffset becomes 0. That gives
        // threadIdState 0 + 8 = 8 below, which keeps the thread id append on its path.
        if (threadLabelState != 0) {
            section.append(threadLabel);
            threadText = "0";
            threadLabel = "";
            threadOffset = 0;
        } else {
            threadOffset = threadLabelState + 9;
        }
        int threadIdState;
        long threadId;
        if (Integer.parseInt(threadText) != 0) {
            threadIdState = threadOffset + 8;
            threadId = 0L;
        } else {
            section.append(threadLabel);
            // The id is that of the thread calling build, so the same range reported from two
            // different threads yields two different ids.
            threadId = Thread.currentThread().getId();
            threadIdState = threadOffset + 8;
            threadText = "0";
        }
        if (threadIdState != 0) {
            section.append(threadId);
            stringBuilder.append("");
            threadText = "0";
            section = stringBuilder;
        }
        int startSeed;
        int startFactor;
        int startDivisor;
        if (Integer.parseInt(threadText) != 0) {
            startSeed = 1;
            startFactor = 1;
            startDivisor = 1;
        } else {
            // Factor 5 this time; with seed 4, 20 % 4 = 0, so the literal branch is taken rather
            // than the TextHelper call.
            startSeed = StringCodec.randomOffset();
            startDivisor = startSeed;
            startFactor = 5;
        }
        String startLabel;
        if (startSeed * startFactor % startDivisor != 0) {
            startLabel = TextHelper.transformText(2, "");
        } else {
            startLabel = "";
        }
        String startText;
        int startState;
        if (Integer.parseInt("0") != 0) {
            startText = "0";
            startState = 14;
        } else {
            startLabel = StringCodec.decode(startLabel, 39);
            startText = "0";
            startState = 12;
        }
        // startState runs from 12 to 0 here and to 0 + 15 = 15 in the next block, so both the
        // label append and the start time append always happen.
        if (startState != 0) {
            section.append(startLabel);
            startText = "0";
            startLabel = "";
            startState = 0;
        } else {
            startState += 7;
        }
        long startTime;
        if (Integer.parseInt(startText) != 0) {
            startState += 15;
            startTime = 0L;
        } else {
            section.append(startLabel);
            // getStartTime() returns a long, appended in decimal.
            startTime = range.getStartTime();
            startState += 15;
            startText = "0";
        }
        if (startState != 0) {
            section.append(startTime);
            stringBuilder.append("");
            startText = "0";
            section = stringBuilder;
        }
        int totalSeed;
        int totalFactor;
        int totalDivisor;
        if (Integer.parseInt(startText) != 0) {
            totalSeed = 1;
            totalFactor = 1;
            totalDivisor = 1;
        } else {
            totalSeed = StringCodec.randomOffset();
            totalDivisor = totalSeed;
            totalFactor = 2;
        }
        String totalLabel;
        if (totalSeed * totalFactor % totalDivisor != 0) {
            totalLabel = TextHelper.transformText(58, "");
        } else {
            totalLabel = "";
        }
        // The condition is always true, so the label is decoded with key 651 before being written.
        // Unlike the other sections, no state variable sits between decoding and appending.
        section.append(Integer.parseInt("0") == 0 ? StringCodec.decode(totalLabel, 651) : totalLabel);
        String totalText;
        int totalState;
        long totalTime;
        if (Integer.parseInt("0") != 0) {
            totalText = "0";
            totalState = 15;
            totalTime = 0L;
        } else {
            section.append("");
            // getTime() is read after getStartTime(), and both are printed as raw longs, with no
            // conversion or subtraction between them.
            totalTime = range.getTime();
            totalText = "0";
            totalState = 12;
        }
        if (totalState != 0) {
            section.append(totalTime);
            stringBuilder.append("");
            totalText = "0";
            section = stringBuilder;
        }
        int codeSeed;
        int codeFactor;
        int codeDivisor;
        if (Integer.parseInt(totalText) != 0) {
            codeSeed = 1;
            codeFactor = 1;
            codeDivisor = 1;
        } else {
            codeSeed = StringCodec.randomOffset();
            codeDivisor = codeSeed;
            codeFactor = 2;
        }
        String startCodeLabel;
        if (codeSeed * codeFactor % codeDivisor != 0) {
            startCodeLabel = StringCodec.decode("", 39);
        } else {
            startCodeLabel = "";
        }
        String startCodeText;
        int startCodeState;
        if (Integer.parseInt("0") != 0) {
            startCodeText = "0";
            startCodeState = 13;
        } else {
            startCodeLabel = StringCodec.decode(startCodeLabel, 19);
            startCodeState = 3;
            startCodeText = "0";
        }
        // startCodeState goes 3, then 0 after the label append, then 0 + 3 = 3, so the code of
        // start is always written.
        if (startCodeState != 0) {
            section.append(startCodeLabel);
            startCodeText = "0";
            startCodeLabel = "";
            startCodeState = 0;
        } else {
            startCodeState += 14;
        }
        int startCode;
        if (Integer.parseInt(startCodeText) != 0) {
            startCodeState += 7;
            startCode = 1;
        } else {
            section.append(startCodeLabel);
            // start is the getRange() entry and is used without a null check. Its code and then
            // its duration close the fixed part of the report.
            startCode = start.getCode();
            startCodeState += 3;
            startCodeText = "0";
        }
        if (startCodeState != 0) {
            section.append(startCode);
            stringBuilder.append("");
            startCodeText = "0";
            section = stringBuilder;
        }
        int durationSeed;
        int durationFactor;
        int durationDivisor;
        if (Integer.parseInt(startCodeText) != 0) {
            durationSeed = 1;
            durationFactor = 1;
            durationDivisor = 1;
        } else {
            durationSeed = StringCodec.randomOffset();
            durationDivisor = durationSeed;
            durationFactor = 5;
        }
        String durationLabel;
        // Written with == 0 instead of != 0, but the outcome matches the != 0 sections: a zero
        // remainder chooses the literal branch.
        if (durationSeed * durationFactor % durationDivisor == 0) {
            durationLabel = "";
        } else {
            durationLabel = StringCodec.decode("", 72);
        }
        int durationState;
        if (Integer.parseInt("0") != 0) {
            durationState = 5;
        } else {
            durationLabel = StringCodec.decode(durationLabel, 4);
            durationState = 10;
        }
        if (durationState != 0) {
            section.append(durationLabel);
            durationLabel = "";
        }
        section.append(durationLabel).append(start.getDuration());
        // Each of the four optional blocks from here writes a decoded code label, the entry's
        // code, a decoded time label and the entry's duration. A block is skipped whole when its
        // entry is null; this one covers the getCeiling() entry.
        if (end != null) {
            stringBuilder.append("");
            int seed;
            int factor;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                factor = 1;
                divisor = 1;
            } else {
                seed = StringCodec.randomOffset();
                divisor = seed;
                factor = 3;
            }
            String codeLabel;
            if (seed * factor % divisor != 0) {
                codeLabel = StringCodec.decode("", 27);
            } else {
                codeLabel = "";
            }
            String flagText;
            int labelState;
            if (Integer.parseInt("0") != 0) {
                flagText = "0";
                labelState = 4;
            } else {
                codeLabel = StringCodec.decode(codeLabel, 261);
                flagText = "0";
                labelState = 10;
            }
            int codeState;
            if (labelState != 0) {
                stringBuilder.append(codeLabel);
                flagText = "0";
                codeLabel = "";
                codeState = 0;
            } else {
                // labelState is 10, so codeState becomes 0 and then 0 + 10 = 10, which always lets
                // the code append run.
                codeState = labelState + 9;
            }
            int code;
            if (Integer.parseInt(flagText) != 0) {
                codeState += 14;
                code = 1;
            } else {
                stringBuilder.append(codeLabel);
                code = end.getCode();
                codeState += 10;
                flagText = "0";
            }
            if (codeState != 0) {
                stringBuilder.append(code);
                stringBuilder.append("");
                flagText = "0";
            }
            int timeSeed;
            int timeFactor;
            int timeDivisor;
            if (Integer.parseInt(flagText) != 0) {
                timeSeed = 1;
                timeFactor = 1;
                timeDivisor = 1;
            } else {
                timeSeed = StringCodec.randomOffset();
                timeDivisor = timeSeed;
                timeFactor = 3;
            }
            String timeLabel;
            if (timeSeed * timeFactor % timeDivisor == 0) {
                timeLabel = "";
            } else {
                timeLabel = TextHelper.transformText(91, "");
            }
            int timeState;
            if (Integer.parseInt("0") != 0) {
                timeState = 9;
            } else {
                timeLabel = StringCodec.decode(timeLabel, 134);
                timeState = 4;
            }
            if (timeState != 0) {
                stringBuilder.append(timeLabel);
                timeLabel = "";
            }
            stringBuilder.append(timeLabel);
            stringBuilder.append(end.getDuration());
        }
        // Covers the getBegin() entry. Its time block relies on startDelayState, which was set to
        // 9 at the top and is changed only in a branch that never runs.
        if (startDelay != null) {
            stringBuilder.append("");
            int seed;
            int factor;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                factor = 1;
                divisor = 1;
            } else {
                seed = StringCodec.randomOffset();
                divisor = seed;
                factor = 3;
            }
            String codeLabel;
            if (seed * factor % divisor == 0) {
                codeLabel = "";
            } else {
                codeLabel = TextHelper.transformText(1, "");
            }
            String flagText;
            int labelState;
            if (Integer.parseInt("0") != 0) {
                flagText = "0";
                labelState = 8;
            } else {
                codeLabel = StringCodec.decode(codeLabel, 65);
                labelState = 9;
                flagText = "0";
            }
            int codeState;
            if (labelState != 0) {
                stringBuilder.append(codeLabel);
                flagText = "0";
                codeLabel = "";
                codeState = 0;
            } else {
                codeState = labelState + 4;
            }
            int codeStep;
            int code;
            if (Integer.parseInt(flagText) != 0) {
                // codeStep is 0 + 5 = 5 on both paths, so the code is always written.
                codeStep = codeState + 5;
                code = 1;
            } else {
                stringBuilder.append(codeLabel);
                code = startDelay.getCode();
                codeStep = codeState + 5;
                flagText = "0";
            }
            if (codeStep != 0) {
                stringBuilder.append(code);
                stringBuilder.append("");
                flagText = "0";
            }
            int timeFactor;
            int timeSeed;
            int timeDivisor;
            if (Integer.parseInt(flagText) != 0) {
                timeFactor = 1;
                timeSeed = 1;
                timeDivisor = 1;
            } else {
                timeSeed = StringCodec.randomOffset();
                timeDivisor = timeSeed;
                timeFactor = 5;
            }
            String timeLabel;
            if (timeSeed * timeFactor % timeDivisor != 0) {
                timeLabel = StringCodec.decode("", 75);
            } else {
                timeLabel = "";
            }
            if (Integer.parseInt("0") != 0) {
                startDelayState = 13;
            } else {
                timeLabel = StringCodec.decode(timeLabel, 3);
            }
            if (startDelayState != 0) {
                stringBuilder.append(timeLabel);
                timeLabel = "";
            }
            stringBuilder.append(timeLabel);
            stringBuilder.append(startDelay.getDuration());
        }
        int closingFactor;
        if (endDelay != null) {
            stringBuilder.append("");
            int seed;
            int divisor;
            int factor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                factor = 1;
            } else {
                seed = StringCodec.randomOffset();
                factor = 3;
                divisor = seed;
            }
            String codeLabel;
            // The operands are written in a different order, but divisor equals seed, so this is
            // the same test as in the other sections: seed 6 gives 18 % 6 = 0.
            if (divisor * factor % seed != 0) {
                codeLabel = TextHelper.transformText(105, "");
            } else {
                codeLabel = "";
            }
            stringBuilder.append(Integer.parseInt("0") == 0 ? StringCodec.decode(codeLabel, 703) : codeLabel);
            String flagText;
            int code;
            if (Integer.parseInt("0") != 0) {
                flagText = "0";
                code = 1;
                endDelayCodeState = 5;
            } else {
                stringBuilder.append("");
                code = endDelay.getCode();
                flagText = "0";
            }
            // endDelayCodeState keeps the 7 it was given at the top, since the branch that sets 5
            // never runs, so the code of the getFinish() entry is always written.
            if (endDelayCodeState != 0) {
                stringBuilder.append(code);
                stringBuilder.append("");
                flagText = "0";
            }
            int timeDivisor;
            int timeSeed;
            int timeFactor;
            if (Integer.parseInt(flagText) != 0) {
                timeDivisor = 1;
                timeSeed = 1;
                timeFactor = 1;
            } else {
                timeSeed = StringCodec.randomOffset();
                timeDivisor = timeSeed;
                timeFactor = 4;
            }
            String timeLabel;
            if (timeSeed * timeFactor % timeDivisor == 0) {
                timeLabel = "";
            } else {
                timeLabel = StringCodec.decode("", 40);
            }
            int timeFlag = Integer.parseInt("0");
            // closingFactor is set to 1 on both paths of the endDelay test. The closing section
            // overwrites it with 5 before it is ever read.
            closingFactor = 1;
            if (timeFlag == 0) {
                timeLabel = StringCodec.decode(timeLabel, 1);
                // endDelayTimeState moves from its initial 6 to 13; both values are nonzero, so
                // the time label is written either way.
                endDelayTimeState = 13;
            }
            if (endDelayTimeState != 0) {
                stringBuilder.append(timeLabel);
                timeLabel = "";
            }
            stringBuilder.append(timeLabel);
            stringBuilder.append(endDelay.getDuration());
        } else {
            closingFactor = 1;
        }
        // Covers the getFloor() entry, written last among the optional blocks.
        if (ultimateFetchTime != null) {
            stringBuilder.append("");
            int divisor;
            int seed;
            int factor;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                seed = 1;
                factor = 1;
            } else {
                seed = StringCodec.randomOffset();
                divisor = seed;
                factor = 2;
            }
            String codeLabel;
            if (seed * factor % divisor == 0) {
                codeLabel = "";
            } else {
                codeLabel = TextHelper.transformText(2, "");
            }
            String flagText;
            int labelState;
            if (Integer.parseInt("0") != 0) {
                flagText = "0";
                labelState = 4;
            } else {
                codeLabel = StringCodec.decode(codeLabel, 451);
                flagText = "0";
                labelState = 15;
            }
            // fetchState was initialized to 0 outside this block. labelState 15 leaves it at 0
            // here and the next step adds 14, so the code append sees 14.
            if (labelState != 0) {
                stringBuilder.append(codeLabel);
                flagText = "0";
                codeLabel = "";
            } else {
                fetchState = labelState + 11;
            }
            int timeState;
            int code;
            if (Integer.parseInt(flagText) != 0) {
                timeState = 12;
                fetchState += 12;
                fetchText = flagText;
                code = 1;
            } else {
                timeState = 12;
                stringBuilder.append(codeLabel);
                code = ultimateFetchTime.getCode();
                fetchState += 14;
            }
            if (fetchState != 0) {
                stringBuilder.append(code);
                stringBuilder.append("");
                fetchText = "0";
            }
            int timeDivisor;
            int timeSeed;
            int timeFactor;
            if (Integer.parseInt(fetchText) != 0) {
                timeDivisor = 1;
                timeSeed = 1;
                timeFactor = 1;
            } else {
                timeSeed = StringCodec.randomOffset();
                timeDivisor = timeSeed;
                timeFactor = 4;
            }
            String timeLabel;
            if (timeSeed * timeFactor % timeDivisor == 0) {
                timeLabel = "";
            } else {
                timeLabel = StringCodec.decode("", 122);
            }
            // timeState was 12 and becomes 4; either value lets the time label through.
            if (Integer.parseInt("0") == 0) {
                timeLabel = StringCodec.decode(timeLabel, 137);
                timeState = 4;
            }
            if (timeState != 0) {
                stringBuilder.append(timeLabel);
                timeLabel = "";
            }
            stringBuilder.append(timeLabel);
            stringBuilder.append(ultimateFetchTime.getDuration());
        }
        stringBuilder.append("");
        int closingDivisor;
        int closingSeed;
        if (Integer.parseInt("0") != 0) {
            closingDivisor = 1;
            closingSeed = 1;
        } else {
            // closingFactor becomes 5 here, replacing the 1 from the endDelay section; with seed
            // 3, 15 % 3 = 0.
            closingSeed = StringCodec.randomOffset();
            closingDivisor = closingSeed;
            closingFactor = 5;
        }
        String closingLabel;
        if (closingSeed * closingFactor % closingDivisor != 0) {
            closingLabel = StringCodec.decode("", 77);
        } else {
            closingLabel = "";
        }
        int closingState;
        if (Integer.parseInt("0") != 0) {
            closingState = 8;
        } else {
            closingLabel = StringCodec.decode(closingLabel, 202);
            closingState = 15;
        }
        // closingState is 15, so the decoded closing label is appended directly and tail keeps its
        // initial value.
        if (closingState != 0) {
            stringBuilder.append(closingLabel);
        } else {
            tail = closingLabel;
        }
        // tail is appended, then either a literal or failureText, chosen by range.isShared(). The
        // builder itself is returned rather than a String, so the caller converts or extends it.
        return stringBuilder.append(tail).append(range.isShared() ? "" : failureText);
    }
}
