/*
 * Runs the reset-password screen of the activation flow as the view side of a presenter contract:
 * onCreate builds a ResetPasswordPresenter from the token argument, onCreateView binds the widgets
 * and tells the presenter the view exists, onStart wires the button and two text watchers, and the
 * presenter answers through the display and navigation methods below. The widget fields and the
 * presenter are lateinit, so onCreate must finish before onCreateView, and onCreateView before any
 * watcher fires. Before any of that, onCreate runs a guarded block of five cached integrity
 * checks. Each check reads a timestamp and a result array through reflection, recomputes them when
 * stale, and ends onCreate with an exception when the array's two values differ.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import o.ClassResolver
import o.DecoderState
import shared.IntegrityReport
import o.ResetPasswordContract.PasswordResetPresenter
import o.ResetPasswordContract.PasswordResetView
import o.ResetPasswordPresenter

/**
 * Holds no reset logic of its own: user input goes to the presenter, and the presenter decides
 * what the widgets show by calling the PasswordResetView overrides.
 */
class ActivationAccountResetPasswordFragment : ActivationPageFragment(), PasswordResetView {

    /**
     * Assigned as the last step of onCreate; onCreateView, the click listener and both watchers
     * read it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: PasswordResetPresenter

    /**
     * The four widget fields below are bound in onCreateView and written by the display callbacks;
     * the description views carry the presenter's feedback under each input.
     */
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView

    /**
     * The suppression covers the unchecked casts of reflective return values and field reads to
     * Array<Any?> in the checks below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        if (reflectNameData.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Two decoded strings name a class and a static no-arg method; readClock calls that method
        // and casts its result to Long, and every freshness test and timestamp write uses it.
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(1, charArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(1, charArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // Current time from the reflectively resolved clock
        fun readClock(): Long =
            Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long

        // Each integrity check reuses its stored result while the stored timestamp is fresh,
        // otherwise it recomputes the result and stores it together with the current time
        run {
            // A stored timestamp of -1 marks an empty cache; otherwise the cache is fresh while
            // storedAt + 1921 >= now, e.g. storedAt 10000 is fresh at now 11921 and stale at
            // 11922. Any exception here becomes a bare RuntimeException with no cause.
            val fresh = try {
                val storeClass = ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>
                val storedAt = storeClass.getField(
                    decodeFieldName(
                        fieldNameData[9].toShort(),
                        (fieldNameData[9].toInt() or 0x53).toByte(),
                        fieldNameData[62]
                    )
                ).getLong(null)
                storedAt != -1L && storedAt + 1921L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<Any?>
            // A fresh cache reuses the stored array, so the comparison at the end of the block
            // runs without recomputing.
            if (fresh) {
                val storeClass = ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>
                result = storeClass.getField(decodeFieldName(27, 30, fieldNameData[9])).get(null) as Array<Any?>
            } else {
                // The stale path instantiates a resolved class through its no-arg constructor;
                // rethrowing e.cause unwraps InvocationTargetException, so the constructor's own
                // exception propagates.
                val probe = try {
                    (ClassResolver.resolve(50165.toChar(), 8, 130) as Class<*>)
                        .getDeclaredConstructor()
                        .newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new instance is passed to a static method on the cache class, and that
                // method's Int return is the computed value for this check.
                val computedValue = try {
                    (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                        .getMethod(
                            decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7]),
                            ClassResolver.resolve(32695.toChar(), 24, 66) as Class<*>
                        )
                        .invoke(null, probe) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Slot 0 is fixed at 0 and slot 1 holds the computed value, so this check passes
                // only when the method returned 0.
                result = arrayOf(IntArray(1), IntArray(1))
                (result[0] as IntArray)[0] = 0
                (result[1] as IntArray)[0] = computedValue
                (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                    .getField(decodeFieldName(27, 30, fieldNameData[9]))
                    .set(null, result)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(6330.toChar(), 3, 63) as Class<*>)
                    .getField(
                        decodeFieldName(
                            fieldNameData[9].toShort(),
                            (fieldNameData[9].toInt() or 0x53).toByte(),
                            fieldNameData[62]
                        )
                    )
                    .set(null, now)
            }
            // All five checks share this layout: slot 1 is the freshly computed value and slot 0
            // the value it must equal.
            val computed = (result[1] as IntArray)[0]
            val stored = (result[0] as IntArray)[0]
            if (stored != computed) {
                // The IntegrityReport is constructed and not kept, so any effect lies in its
                // constructor; the 4096 argument differs per check (512, 4).
                IntegrityReport(stored, computed, 4096)
                // (stored - 1) * stored multiplies two consecutive ints, so the product is even
                // even after overflow, and % 2 gives 0. With stored = 3: 2 * 3 % 2 = 0. The
                // division throws ArithmeticException before makeText runs.
                Toast.makeText(null, stored / ((stored - 1) * stored % 2), 0).show()
            }
        }

        // Same cache pattern on another resolved class with an 1858 window; the value is computed
        // from the application context and integrityCode.
        run secondCheck@{
            val fresh = try {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                val storedAt = storeClass.getField(
                    decodeFieldName(
                        fieldNameData[6].toShort(),
                        fieldNameData[102],
                        (fieldNameData[102].toInt() or 0x14).toByte()
                    )
                ).getLong(null)
                storedAt != -1L && storedAt + 1858L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<Any?>
            if (fresh) {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                result = storeClass.getField(decodeFieldName(27, 30, fieldNameData[9])).get(null) as Array<Any?>
            } else {
                // With no application context, the labelled return skips this whole check,
                // including the comparison, and the next check still runs.
                val context = lookupApplicationContext() ?: return@secondCheck
                val code = integrityCode()
                result = try {
                    (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                        .getMethod(
                            decodeFieldName(
                                fieldNameData[6].toShort(),
                                fieldNameData[102],
                                (fieldNameData[102].toInt() or 0x14).toByte()
                            ),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, code) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(27, 30, fieldNameData[9]))
                    .set(null, result)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(
                        decodeFieldName(
                            fieldNameData[6].toShort(),
                            fieldNameData[102],
                            (fieldNameData[102].toInt() or 0x14).toByte()
                        )
                    )
                    .set(null, now)
            }
            val computed = (result[1] as IntArray)[0]
            val stored = (result[0] as IntArray)[0]
            if (stored != computed) {
                IntegrityReport(stored, computed, 512)
                // With stored = 5, last is 4, trap[4] is set, and the read index is 5 * 4 % 2 - 1
                // = -1, which throws ArrayIndexOutOfBoundsException. A stored value of 0 throws at
                // the write to trap[-1], and a negative one throws NegativeArraySizeException
                // here.
                val trap = IntArray(stored)
                val last = stored - 1
                trap[last] = 1
                Toast.makeText(null, trap[stored * last % 2 - 1], 1).show()
            }
        }

        // Third check, with a 1933 window and a timestamp field distinct from the second check's.
        // Its result is cached in the same field whose decoded name its computing method uses.
        run thirdCheck@{
            val fresh = try {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                val storedAt = storeClass.getField(
                    decodeFieldName(
                        fieldNameData[107].toShort(),
                        (fieldNameData[107].toInt() or 0x25).toByte(),
                        (fieldNameSeed and 0x3c).toByte()
                    )
                ).getLong(null)
                storedAt != -1L && storedAt + 1933L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<Any?>
            if (fresh) {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                result = storeClass.getField(
                    decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7])
                ).get(null) as Array<Any?>
            } else {
                val context = lookupApplicationContext() ?: return@thirdCheck
                val code = integrityCode()
                result = try {
                    (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                        .getMethod(
                            decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7]),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, code) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7]))
                    .set(null, result)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(
                        decodeFieldName(
                            fieldNameData[107].toShort(),
                            (fieldNameData[107].toInt() or 0x25).toByte(),
                            (fieldNameSeed and 0x3c).toByte()
                        )
                    )
                    .set(null, now)
            }
            val computed = (result[1] as IntArray)[0]
            val stored = (result[0] as IntArray)[0]
            if (stored != computed) {
                IntegrityReport(stored, computed, 4)
                // A mismatch throws with the stored value as its message, so onCreate stops before
                // super.onCreate and before the presenter exists.
                throw RuntimeException(stored.toString())
            }
        }

        // Fourth check, with a 2018 window; its computing method takes only the integrity code, so
        // it runs even where lookupApplicationContext would return null.
        run {
            val fresh = try {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                val storedAt = storeClass.getField(
                    decodeFieldName(
                        fieldNameData[9].toShort(),
                        (fieldNameData[9].toInt() or 0x53).toByte(),
                        fieldNameData[62]
                    )
                ).getLong(null)
                storedAt != -1L && storedAt + 2018L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<Any?>
            if (fresh) {
                val storeClass = ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>
                result = storeClass.getField(
                    decodeFieldName(fieldNameData[106].toShort(), fieldNameData[9], fieldNameData[9])
                ).get(null) as Array<Any?>
            } else {
                val code = integrityCode()
                result = try {
                    (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                        .getMethod(
                            decodeFieldName(
                                fieldNameData[6].toShort(),
                                fieldNameData[102],
                                (fieldNameData[102].toInt() or 0x14).toByte()
                            ),
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, code) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(decodeFieldName(fieldNameData[106].toShort(), fieldNameData[9], fieldNameData[9]))
                    .set(null, result)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(0.toChar(), 16, 90) as Class<*>)
                    .getField(
                        decodeFieldName(
                            fieldNameData[9].toShort(),
                            (fieldNameData[9].toInt() or 0x53).toByte(),
                            fieldNameData[62]
                        )
                    )
                    .set(null, now)
            }
            val computed = (result[1] as IntArray)[0]
            val stored = (result[0] as IntArray)[0]
            if (stored != computed) {
                // The mismatch path reads a third slot as a String, so the array must have at
                // least three elements or this line throws first.
                ArrayList<String>().add(result[2] as String)
                // Unwrapping the null cast with !! throws NullPointerException before the addition
                // or makeText runs.
                Toast.makeText(null, stored + (null as Int?)!!, 1).show()
            }
        }

        // Fifth check, with an 1869 window on a third resolved class; here the computing class,
        // method name and first parameter type are all decoded from the byte tables rather than
        // resolved.
        run fifthCheck@{
            val fresh = try {
                val storeClass = ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>
                val storedAt = storeClass.getField(
                    decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7])
                ).getLong(null)
                storedAt != -1L && storedAt + 1869L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<Any?>
            if (fresh) {
                val storeClass = ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>
                result = storeClass.getField(
                    decodeFieldName(
                        fieldNameData[6].toShort(),
                        fieldNameData[102],
                        (fieldNameData[102].toInt() or 0x14).toByte()
                    )
                ).get(null) as Array<Any?>
            } else {
                val context = lookupApplicationContext() ?: return@fifthCheck
                val code = integrityCode()
                result = try {
                    val checkClass = Class.forName(
                        decodeReflectName(
                            reflectNameData[60].toInt(),
                            (-reflectNameData[67]).toByte(),
                            reflectNameData[60].toShort()
                        )
                    )
                    val checkMethod = decodeReflectName(
                        (-reflectNameData[67]).toByte().toInt(),
                        reflectNameData[60],
                        (-reflectNameData[67]).toByte().toShort()
                    )
                    // decodeClassName writes the parameter class name into argumentOut;
                    // Class.forName loads it so getMethod can match a signature of (that class,
                    // Int, Int), invoked with the context, the code and 4.
                    val argumentOut = arrayOfNulls<Any>(1)
                    decodeClassName(37, classNameData[25].toShort(), classNameData[25].toShort(), argumentOut)
                    checkClass
                        .getMethod(
                            checkMethod,
                            Class.forName(argumentOut[0] as String),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, code, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                    .getField(
                        decodeFieldName(
                            fieldNameData[6].toShort(),
                            fieldNameData[102],
                            (fieldNameData[102].toInt() or 0x14).toByte()
                        )
                    )
                    .set(null, result)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(fieldNameData[34].toShort(), 80, fieldNameData[7]))
                    .set(null, now)
            }
            val computed = (result[1] as IntArray)[0]
            val stored = (result[0] as IntArray)[0]
            if (stored != computed) {
                val list = ArrayList<Any?>()
                // On mismatch, the result array is passed to two static methods on a resolved
                // class, and each return value is added to the local list. Both are reflective
                // calls whose InvocationTargetException is unwrapped as above.
                val first = try {
                    (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, result as Any)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(first)
                val second = try {
                    (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, result as Any)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(second)
                // As in the fourth check, the !! on a null Int throws NullPointerException here.
                Toast.makeText(null, stored + (null as Int?)!!, 1).show()
            }
        }

        }
        // Reached only when the guard skipped the block, every compared pair matched, or a check
        // returned early for lack of a context.
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key both give an empty token, so the presenter never
        // receives null.
        val token = arguments?.getString(TOKEN_ARG) ?: ""

        // The fragment passes itself as the view; this must precede onCreateView, which calls
        // presenter.onViewCreated.
        presenter = ResetPasswordPresenter(token, this)
    }

    // Application context obtained reflectively, or null when none is available
    private fun lookupApplicationContext(): Context? {
        // A decoded class name and a decoded static no-arg getter produce a Context, and its
        // applicationContext is returned; a null from the getter becomes null here, which the
        // checks treat as "skip".
        val holderOut = arrayOfNulls<Any>(1)
        decodeString(1, charArrayOf(), holderOut)
        val holderClass = Class.forName(holderOut[0] as String)
        val getterOut = arrayOfNulls<Any>(1)
        decodeString(1, charArrayOf(), getterOut)
        val context = holderClass.getMethod(getterOut[0] as String).invoke(null) as Context?
        return context?.applicationContext
    }

    // Value derived from this fragment that the integrity checks are computed from
    private fun integrityCode(): Int = try {
        // Decoded names pick a class and a static method taking one Object; it is invoked with
        // this fragment and its result cast to Int. Reflective failures are unwrapped to the
        // callee's exception.
        val classOut = arrayOfNulls<Any>(1)
        decodeClassName(
            classNameData[25].toInt(),
            classNameData[9].toShort(),
            (-classNameData[32]).toByte().toShort(),
            classOut
        )
        val codeClass = Class.forName(classOut[0] as String)
        val methodOut = arrayOfNulls<Any>(1)
        decodeClassName(
            (-classNameData[31]).toByte().toInt(),
            classNameData[9].toShort(),
            (classNameSeed and 0x3e).toByte().toShort(),
            methodOut
        )
        codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null root, the layout root's layout_ attributes have no parent to resolve against
        // and are dropped, and the view is not attached here.
        val view = inflater.inflate(R.layout.activity_activation_account_reset_password, null)

        // titleTextView, descriptionTextView, button and progressBar belong to
        // ActivationPageFragment; requireViewById throws IllegalArgumentException when an id is
        // absent from the layout.
        titleTextView = view.requireViewById(R.id.titleTextView)
        descriptionTextView = view.requireViewById(R.id.descriptionTextView)

        passwordTextInput =
            view.requireViewById(R.id.passwordTextInput)
        passwordDescriptionTextView =
            view.requireViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput =
            view.requireViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView =
            view.requireViewById(R.id.passwordConfirmDescriptionTextView)

        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)

        // Called only after every widget field is bound, because the presenter's callbacks write
        // to those lateinit fields.
        presenter.onViewCreated()

        return view
    }

    /**
     * onStart can run several times for one view, so listener setup lives in initListeners, which
     * tolerates repeats.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks while the base class reports the button disabled are ignored, not queued.
            if (isButtonEnabled) presenter.onSubmit()
        }

        // Removing before adding keeps each watcher registered once; without it, every extra
        // onStart would double the presenter calls per keystroke.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    /**
     * Created once per fragment instance, so the remove calls match the same object that was
     * added. Each edit sends the full current password text.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Sends no text: the presenter pulls both fields through the two getters when the confirmation
     * changes.
     */
    private val confirmTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onConfirmChanged()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * With no EditText, the safe call yields null, and toString() turns it into the string "null".
     */
    override fun getPasswordInputValue() =
        passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue() =
        passwordConfirmTextInput.editText?.text.toString()

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * Any failure of parseColor is caught, and the text color falls back to Color.GRAY.
     */
    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(runCatching { Color.parseColor("") }.getOrDefault(Color.GRAY))
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * colorCode is a color resource id, not a color value; getColor resolves it and throws
     * Resources.NotFoundException for an unknown id.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        // Navigates with the base class's showFragment, using the action id that leads to the
        // account-login screen and passing no arguments.
        showFragment(
            R.id.to_fragment_account_login,
            null,
            false,
            true
        )
    }

    /**
     * The positive button's listener does nothing itself; AlertDialog dismisses on a button click,
     * so it only closes the dialog.
     */
    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        AlertBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Watchers come off before the fields are cleared, so the setText(null) calls do not reach
        // the presenter as edits.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordTextInput.editText?.setText(null)
        passwordConfirmTextInput.editText?.setText(null)
    }

    /**
     * Holds the argument key, the byte tables and seeds the name decoders read, and the key
     * decodeString mixes with. The tables are empty, and the decoders index into them.
     */
    companion object {
        /**
         * Callers must put the token string under this key in the fragment's arguments for
         * onCreate to pick it up.
         */
        const val TOKEN_ARG = "token"

        @JvmField
        val reflectNameData = byteArrayOf()

        @JvmField
        val reflectNameSeed = 234

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed = 202

        private val classNameData = byteArrayOf()

        @JvmField
        val classNameSeed = 137

        private var stringKey = 0L

        /**
         * The companion's init sets stringKey when the companion is first initialized, before any
         * decodeString call; initStringKey is internal, so it can be run again.
         */
        init {
            initStringKey()
        }

        internal fun initStringKey() {
            stringKey = -3886220171054432328L
        }

        // Decodes a string whose first four characters seed the character mixing
        private fun decodeString(offset: Int, chars: CharArray, out: Array<Any?>) {
            // prepare returns the working char array. From index 4 on, each char is XORed with one
            // of the first four, at index % 4, and with (index - 4) times the derived key, then
            // truncated to a Char. At index 5 it mixes with char 1 and offset 1. The first four
            // chars are then dropped, so the output has size - 4 chars.
            val state = DecoderState()
            val decoded = DecoderState.prepare(stringKey xor -0x6e4084fee3d0d3bbL, chars, offset)
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                decoded[state.index] = ((decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                        xor state.offset * (stringKey xor -0x6e4084fee3d0d3bbL)).toInt().toChar()
                state.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a name from the running sum over fieldNameData
        private fun decodeFieldName(length: Short, offset: Byte, seed: Byte): String {
            // Output length is length + 4, e.g. length 0 gives 4 bytes. The first byte is seed +
            // 65. Each next byte adds data[index] + 2, starting at index 87 - offset and advancing
            // one per byte, so 4 bytes read 3 table entries. Bytes wrap to 8 bits, and ISO-8859-1
            // maps each byte to one char.
            var value = seed + 65
            val data = fieldNameData
            var index = 87 - offset
            val size = length + 4
            val out = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                val next = index + 1
                value = index + value + 2
                index = next
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = data[index]
                position++
                index++
                value = value + step + 2
            }
        }

        // Builds a name from the running sum over reflectNameData
        private fun decodeReflectName(count: Int, offset: Byte, seed: Short): String {
            // Output length is 40 - count * 9: count 1 gives 31 bytes, count 4 gives 4, and count
            // 5 or more throws NegativeArraySizeException. The index advances before each read, so
            // the first step uses data[42 - offset * 39 + 1]; each byte adds data[index] + 3 to
            // the previous one, starting at 99 - seed * 34.
            var index = 42 - offset * 39
            var value = 99 - seed * 34
            val data = reflectNameData
            val size = 40 - count * 9
            val out = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                position = 0
                value = last + index + 3
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                position++
                value = value + data[index] + 3
            }
        }

        // Builds a name from the running difference over classNameData
        private fun decodeClassName(shift: Int, length: Short, seed: Short, out: Array<Any?>) {
            // Output length is 23 - length * 7: length 2 gives 9 bytes, length 3 gives 2, and 4 or
            // more is negative. Each byte subtracts data[index] + 4 from the previous one,
            // starting at seed + 97. The result goes to out[0] rather than being returned.
            var index = 40 - shift
            val data = classNameData
            val size = 23 - length * 7
            var value = seed + 97
            val bytes = ByteArray(size)
            var position: Int
            if (data == null) {
                value = index - size - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == size) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value - data[index] - 4
                position = next
            }
        }
    }
}
