/*
 * Sends log calls to every registered sink. The static level methods pass each call to one private
 * fan-out logger, which repeats it on each Log added through addLog. Each Log builds one message
 * string, formatting it and adding a stack trace, and passes priority, tag and message to its own
 * log implementation. A tag set with tag covers only the current thread's next call, because each
 * sink clears it when read. DebugLog writes to the Android log and, when no tag is set, names the
 * calling class, file and line.
 */
package jp.tallevel.core.toolkit.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MGReLogger {

    /**
     * Sinks in registration order. Duplicates are not filtered, so a sink added twice receives
     * every message twice; with no sinks, every call does nothing.
     */
    private static final List<Log> logs = Collections.synchronizedList(new ArrayList<Log>());
    /**
     * Every public method and log are overridden here to loop over the sinks, so this instance's
     * own printLog and explicitTag are never used.
     */
    private static final LoggerImpl delegate = new LoggerImpl();

    public static synchronized void addLog(Log log) {
        logs.add(log);
    }


    public static void v(String m) {
        delegate.v(m);
    }

    public static void v(String m, Object... args) {
        delegate.v(m, args);
    }

    public static void d(String m) {
        delegate.d(m);
    }

    public static void d(String m, Object... args) {
        delegate.d(m, args);
    }

    public static void d(Throwable t) {
        delegate.d(t);
    }

    public static void i(String m) {
        delegate.i(m);
    }

    public static void i(String m, Object... args) {
        delegate.i(m, args);
    }

    public static void i(Throwable t) {
        delegate.i(t);
    }

    public static void w(String m) {
        delegate.w(m);
    }

    public static void w(String m, Object... args) {
        delegate.w(m, args);
    }

    public static void w(Throwable t) {
        delegate.w(t);
    }

    public static void e(String m) {
        delegate.e(m);
    }

    public static void e(String m, Object... args) {
        delegate.e(m, args);
    }

    public static void e(Throwable t) {
        delegate.e(t);
    }

    /**
     * Stores the tag in each registered sink's thread-local for the calling thread and returns the
     * fan-out logger. For example, tag("Net").d("x") logs "x" under "Net" on every sink. A sink
     * added after this call gets no tag.
     */
    public static Log tag(String tag) {
        final int size = logs.size();
        for (int i = 0; i < size; i++) {
            logs.get(i).explicitTag.set(tag);
        }
        return delegate;
    }


    /**
     * Forwards each call unchanged to every sink in list order, so each sink formats the message
     * and reads its tag separately.
     */
    private static final class LoggerImpl extends Log {

        @Override
        public void v(String m) {
            for (Log log : logs) {
                log.v(m);
            }
        }

        @Override
        public void v(String m, Object... args) {
            for (Log log : logs) {
                log.v(m, args);
            }
        }

        @Override
        public void d(String m) {
            for (Log log : logs) {
                log.d(m);
            }
        }

        @Override
        public void d(String m, Object... args) {
            for (Log log : logs) {
                log.d(m, args);
            }
        }

        @Override
        public void d(Throwable t) {
            for (Log log : logs) {
                log.d(t);
            }
        }

        @Override
        public void i(String m) {
            for (Log log : logs) {
                log.i(m);
            }
        }

        @Override
        public void i(String m, Object... args) {
            for (Log log : logs) {
                log.i(m, args);
            }
        }

        @Override
        public void i(Throwable t) {
            for (Log log : logs) {
                log.i(t);
            }
        }

        @Override
        public void w(String m) {
            for (Log log : logs) {
                log.w(m);
            }
        }

        @Override
        public void w(String m, Object... args) {
            for (Log log : logs) {
                log.w(m, args);
            }
        }

        @Override
        public void w(Throwable t) {
            for (Log log : logs) {
                log.w(t);
            }
        }

        @Override
        public void e(String m) {
            for (Log log : logs) {
                log.e(m);
            }
        }

        @Override
        public void e(String m, Object... args) {
            for (Log log : logs) {
                log.e(m, args);
            }
        }

        @Override
        public void e(Throwable t) {
            for (Log log : logs) {
                log.e(t);
            }
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            for (Log log : logs) {
                log.log(priority, tag, message, t);
            }
        }
    }


    /**
     * Base sink: each level method maps to an android.util.Log priority and goes through printLog,
     * so subclasses only implement log.
     */
    public static abstract class Log {
        /** Log with an explicit tag */
        final ThreadLocal<String> explicitTag = new ThreadLocal<String>();

        public void v(String m) {
            printLog(android.util.Log.VERBOSE, m, null);
        }

        public void v(String m, Object... args) {
            printLog(android.util.Log.VERBOSE, m, null, args);
        }

        public void d(String m) {
            printLog(android.util.Log.DEBUG, m, null);
        }

        public void d(String m, Object... args) {
            printLog(android.util.Log.DEBUG, m, null, args);
        }

        public void d(Throwable t) {
            printLog(android.util.Log.DEBUG, null, t);
        }

        public void i(String m) {
            printLog(android.util.Log.INFO, m, null);
        }

        public void i(String m, Object... args) {
            printLog(android.util.Log.INFO, m, null, args);
        }

        public void i(Throwable t) {
            printLog(android.util.Log.INFO, null, t);
        }

        public void w(String m) {
            printLog(android.util.Log.WARN, m, null);
        }

        public void w(String m, Object... args) {
            printLog(android.util.Log.WARN, m, null, args);
        }

        public void w(Throwable t) {
            printLog(android.util.Log.WARN, null, t);
        }

        public void e(String m) {
            printLog(android.util.Log.ERROR, m, null);
        }

        public void e(String m, Object... args) {
            printLog(android.util.Log.ERROR, m, null, args);
        }

        public void e(Throwable t) {
            printLog(android.util.Log.ERROR, null, t);
        }


        /** message を指定してログ出力を行う
         * @param priority ログの優先度
         * @param m ログに出力するメッセージ
         * @param t 例外
         */
        private void printLog(int priority, String m, Throwable t, Object... args) {
            // With no text and no throwable the message is null, and a throwable alone gives its
            // stack trace. Text is formatted only when args are present, and a throwable is
            // appended after a newline. The public methods pass text or a throwable, never both.
            String message = null;
            if (m == null) {
                if (t != null) {
                    message = getStackTrace(t);
                }
            } else {
                message = (args != null && args.length > 0)
                        ? formatMessage(m, args)
                        : m;

                if (t != null) {
                    message += "\n" + getStackTrace(t);
                }
            }

            log(priority, getTag(), message, t);
        }

        /**
         * Captures what printStackTrace prints, causes included; flushing moves buffered output
         * into the StringWriter before it is read.
         */
        private String getStackTrace(Throwable t) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }

        /** Formats a log message with optional arguments. */
        private String formatMessage(String message, Object... args) {
            // Text with no args is returned as is, so a literal '%' passes through; with args, a
            // mismatched format makes String.format throw.
            return (args == null || args.length == 0)
                    ? message
                    : String.format(message, args);
        }

        /**
         * Reads and removes this thread's tag, so it applies to one message; null when unset.
         */
        protected String getTag() {
            String tag = explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
            }
            return tag;
        }

        protected abstract void log(int priority, String tag, String message, Throwable t);

    }


    /**
     * log ignores the throwable because printLog has already put its stack trace into the message.
     */
    public static class DebugLog extends Log {

        private static final String CALLER_INFO_FORMAT = "%s(%s:%s)";
        /**
         * Counted from the Throwable in getTag: 0 getTag, 1 printLog, 2 the level method, 3
         * LoggerImpl, 4 the static MGReLogger method, 5 its caller. Calling a sink directly shifts
         * this count.
         */
        private static final int CALL_STACK_INDEX = 5;
        /**
         * Matches trailing $number groups, such as $1$2 in Foo$1$2.
         */
        private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            android.util.Log.println(priority, tag, message);
        }

        @Override
        protected final String getTag() {
            final String tag = super.getTag();
            if (tag != null) {
                return tag;
            }

            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // Fewer than six frames, as when methods are inlined, leaves no caller frame to read.
            if (stackTrace.length <= CALL_STACK_INDEX) {
                throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }
            return createStackElementTag(stackTrace[CALL_STACK_INDEX]);
        }

        private String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            Matcher m = ANONYMOUS_CLASS.matcher(tag);
            if (m.find()) {
                tag = m.replaceAll("");
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            return String.format(CALLER_INFO_FORMAT, tag, element.getFileName(), element.getLineNumber());
        }

    }


}
